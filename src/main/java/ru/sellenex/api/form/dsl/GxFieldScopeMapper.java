/*
 * Wraps thirty static GxFormFieldsScope methods in one Function1 class, choosing the method by an
 * index fixed in the constructor. The to... cases accept a GxFormField, while the ignore... cases
 * accept specific scope types such as Label, Divider or File. invoke casts the untyped argument to
 * that type and returns the static method's result unchanged.
 */
package ru.sellenex.api.form.dsl;

import kotlin.jvm.functions.Function1;

import ru.sellenex.api.form.GxFormField;

public final class GxFieldScopeMapper implements Function1 {
   /**
    * Branch selector. Values outside 0 to 28 reach the default case.
    */
   public final int index;

public GxFieldScopeMapper(int index) {
      this.index = index;
   }

@Override
public final Object invoke(Object value) {
      // Passing a GxFormField to an ignore case, for example index 2, throws ClassCastException at
      // the cast. A null argument is not rejected here.
      switch(this.index){
case 0:
         return GxFormFieldsScope.toSumScope((GxFormField)value);
case 1:
         return GxFormFieldsScope.toDividerScope((GxFormField)value);
case 2:
         // Cases 2 and 14 both cast to GxFormFieldStaticScope.Label but call different static
         // methods, so the index, not the argument type, decides which one runs.
         return GxFormFieldsScope.ignoreLabel((GxFormFieldStaticScope.Label)value);
case 3:
         return GxFormFieldsScope.ignoreDivider((GxFormFieldScope.Divider)value);
case 4:
         return GxFormFieldsScope.ignoreSnils((GxFormFieldEditScope.Snils)value);
case 5:
         return GxFormFieldsScope.toActionLogoutScope((GxFormField)value);
case 6:
         return GxFormFieldsScope.toWarningScope((GxFormField)value);
case 7:
         return GxFormFieldsScope.toListSliderScope((GxFormField)value);
case 8:
         return GxFormFieldsScope.toPhoneScope((GxFormField)value);
case 9:
         return GxFormFieldsScope.ignoreImage((GxFormFieldImageScope.Image)value);
case 10:
         return GxFormFieldsScope.toSnilsScope((GxFormField)value);
case 11:
         return GxFormFieldsScope.ignoreListSwitch((GxFormFieldListScope.ListSwitch)value);
case 12:
         return GxFormFieldsScope.ignoreListSlider((GxFormFieldListScope.ListSlider)value);
case 13:
         return GxFormFieldsScope.toListTabsScope((GxFormField)value);
case 14:
         return GxFormFieldsScope.ignoreNavigateLabel((GxFormFieldStaticScope.Label)value);
case 15:
         return GxFormFieldsScope.toSpacerScope((GxFormField)value);
case 16:
         return GxFormFieldsScope.ignoreListRadio((GxFormFieldListScope.ListRadio)value);
case 17:
         return GxFormFieldsScope.toFileScope((GxFormField)value);
case 18:
         return GxFormFieldsScope.toDateScope((GxFormField)value);
case 19:
         return GxFormFieldsScope.toListRadioScope((GxFormField)value);
case 20:
         return GxFormFieldsScope.ignoreListSimple((GxFormFieldListScope.ListSimple)value);
case 21:
         return GxFormFieldsScope.ignoreAction((GxFormFieldActionScope.Action)value);
case 22:
         return GxFormFieldsScope.ignoreListSegmented((GxFormFieldListScope.ListSegmented)value);
case 23:
         return GxFormFieldsScope.toListSimpleScope((GxFormField)value);
case 24:
         return GxFormFieldsScope.toEditScope((GxFormField)value);
case 25:
         return GxFormFieldsScope.ignoreListTabs((GxFormFieldListScope.ListTabs)value);
case 26:
         return GxFormFieldsScope.toNavigateScope((GxFormField)value);
case 27:
         return GxFormFieldsScope.toActionScope((GxFormField)value);
case 28:
         return GxFormFieldsScope.ignoreFile((GxFormFieldFileScope.File)value);
// Example: index 29 and index 57 both call toNumberScope with the argument cast to GxFormField.
default:
         return GxFormFieldsScope.toNumberScope((GxFormField)value);
      }
   }
}
