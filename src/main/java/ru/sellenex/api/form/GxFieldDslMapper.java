/*
 * Adapts a set of static one-argument methods to the Function1 interface, picking the method by an
 * index fixed at construction. invoke takes an untyped argument, casts it to the type the chosen
 * case expects and returns whatever that static method returns. Most cases expect a GxFormField.
 * Case 10 expects a MatchResult, cases 11 and 12 expect DSL scope types, and several others expect
 * specific field scope classes, so each index must be paired with an argument of the matching
 * type.
 */
package ru.sellenex.api.form;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import ru.sellenex.api.form.dsl.GxDsl;
import ru.sellenex.api.form.dsl.GxFormFieldActionLogoutScope;
import ru.sellenex.api.form.dsl.GxFormFieldEditScope;
import ru.sellenex.api.form.dsl.GxFormFieldListScope;
import ru.sellenex.api.form.dsl.GxFormFieldScope;
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope;
import ru.sellenex.api.form.dsl.GxFormFieldsScope;
import ru.sellenex.api.form.dsl.GxFormScope;

public final class GxFieldDslMapper implements Function1 {
   /**
    * Chooses the branch in invoke. Values outside 0 to 28 use the last case.
    */
   public final int index;

public GxFieldDslMapper(int index) {
      this.index = index;
   }

@Override
public final Object invoke(Object value) {
      // A mismatched argument fails at the cast with ClassCastException, for example index 10
      // given a GxFormField. A null argument passes any of these casts and goes on to the static
      // method.
      switch(this.index){
case 0:
         return GxFormDsl.actionInit((GxFormField) value);
case 1:
         return GxFormDsl.dateInit((GxFormField) value);
case 2:
         return GxFormDsl.listSelectInit((GxFormField) value);
case 3:
         return GxFormDsl.editInit((GxFormField) value);
case 4:
         return GxFormDsl.labelInit((GxFormField) value);
case 5:
         return GxFormDsl.fileInit((GxFormField) value);
case 6:
         return GxFormDsl.headerInit((GxFormField) value);
case 7:
         return GxFormDsl.listRadioInit((GxFormField) value);
case 8:
         return GxFormDsl.snilsInit((GxFormField) value);
case 9:
         return GxFormDsl.spacerInit((GxFormField) value);
case 10:
         return GxStateExtensionsKt.getFirstGroupValue((MatchResult) value);
case 11:
         return GxDsl.emptyDialogScope((GxFormScope.DialogScope) value);
case 12:
         return GxDsl.emptyFullScope((GxFormScope.FullScope) value);
case 13:
         return GxFormFieldsScope.toListPickerVerticalScope((GxFormField) value);
case 14:
         return GxFormFieldsScope.toImageScope((GxFormField) value);
case 15:
         return GxFormFieldsScope.ignorePhone((GxFormFieldEditScope.Phone) value);
case 16:
         return GxFormFieldsScope.ignoreActionLogout((GxFormFieldActionLogoutScope.ActionLogout) value);
case 17:
         return GxFormFieldsScope.toListPickerHorizontalScope((GxFormField) value);
case 18:
         return GxFormFieldsScope.ignoreSpacer((GxFormFieldScope.Spacer) value);
case 19:
         return GxFormFieldsScope.ignoreListDynamic((GxFormFieldListScope.ListDynamic) value);
case 20:
         // This case casts to GxFormFieldStaticScope.Header, so its argument must be a Header
         // instance.
         return GxFormFieldsScope.ignoreWarning((GxFormFieldStaticScope.Header) value);
case 21:
         return GxFormFieldsScope.ignoreListPickerVertical((GxFormFieldListScope.ListPicker) value);
case 22:
         return GxFormFieldsScope.toLabelScope((GxFormField) value);
case 23:
         return GxFormFieldsScope.toListDynamicScope((GxFormField) value);
case 24:
         return GxFormFieldsScope.ignoreSum((GxFormFieldEditScope.Sum) value);
case 25:
         return GxFormFieldsScope.toChartScope((GxFormField) value);
case 26:
         return GxFormFieldsScope.toFileWithEditScope((GxFormField) value);
case 27:
         return GxFormFieldsScope.ignoreListStatic((GxFormFieldListScope.ListStatic) value);
case 28:
         return GxFormFieldsScope.toListSegmentedScope((GxFormField) value);
// Reached for index 29 and any other unmatched value, which sends the argument to toHeaderScope.
default:
         return GxFormFieldsScope.toHeaderScope((GxFormField) value);
      }
   }
}
