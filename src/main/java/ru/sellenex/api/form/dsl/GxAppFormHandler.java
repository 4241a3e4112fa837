/*
 * Passes a form and an item, together with the captured app, to one of four static handlers on
 * IGxAppScope.App chosen by a fixed index.
 */
package ru.sellenex.api.form.dsl;

import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxForm;
import ru.sellenex.api.form.GxFormField;

public final class GxAppFormHandler implements Function2 {
   public final int index;
   public final IGxAppScope.App app;

public GxAppFormHandler(IGxAppScope.App app, int index) {
      this.index = index;
      this.app = app;
   }

@Override
public final Object invoke(Object form, Object item) {
      int index = this.index;
      // The form is cast before the switch, so every index requires a GxForm. The item must be a
      // GxFormField for cases 0 and 1 and a String otherwise.
      GxForm gxForm = (GxForm)form;
      switch(index){
case 0:
         return IGxAppScope.App.missingChangeIdForm(this.app, gxForm, (GxFormField)item);
case 1:
         return IGxAppScope.App.unknownChangeFormForm(this.app, gxForm, (GxFormField)item);
case 2:
         return IGxAppScope.App.missingCalcIdForm(this.app, gxForm, (String)item);
default:
         return IGxAppScope.App.missingCalcForm(this.app, gxForm, (String)item);
      }
   }
}
