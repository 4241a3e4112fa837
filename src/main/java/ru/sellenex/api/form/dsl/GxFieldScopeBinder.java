/*
 * Binds a key, title, hint and options list captured at construction to a list field initializer,
 * which runs when invoke supplies the GxFormField.
 */
package ru.sellenex.api.form.dsl;

import java.util.List;

import kotlin.jvm.functions.Function1;

import ru.sellenex.api.form.GxFormField;

public final class GxFieldScopeBinder implements Function1 {
   public final int index;
   public final String key;
   public final String title;
   public final String hint;
   /**
    * Passed to the chosen initializer on every call, so one binder instance hands the same list to
    * each field it initializes.
    */
   public final List options;

public GxFieldScopeBinder(String key, String title, String hint, List options, int index) {
      this.index = index;
      this.key = key;
      this.title = title;
      this.hint = hint;
      this.options = options;
   }

@Override
public final Object invoke(Object value) {
      // Indexes 0 to 4 pick the segmented, tab, radio, plain and roll initializers. Any other
      // value selects the switch initializer.
      switch(this.index){
case 0:
         return GxFormFieldsScope.initListSegmentedField(this.key, this.title, this.hint, this.options, (GxFormField)value);
case 1:
         return GxFormFieldsScope.initListTabField(this.key, this.title, this.hint, this.options, (GxFormField)value);
case 2:
         return GxFormFieldsScope.initListRadioField(this.key, this.title, this.hint, this.options, (GxFormField)value);
case 3:
         return GxFormFieldsScope.initListField(this.key, this.title, this.hint, this.options, (GxFormField)value);
case 4:
         return GxFormFieldsScope.initListRollField(this.key, this.title, this.hint, this.options, (GxFormField)value);
default:
         return GxFormFieldsScope.initListSwitchField(this.key, this.title, this.hint, this.options, (GxFormField)value);
      }
   }
}
