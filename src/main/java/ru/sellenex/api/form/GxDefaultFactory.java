/*
 * Produces one serializer or descriptor object on demand through the Function0 interface, so a
 * single class can stand in for thirty separate zero-argument suppliers. The index is set once in
 * the constructor and never changes, so every invoke call on the same instance goes to the same
 * static factory. Nothing else is shared between calls.
 */
package ru.sellenex.api.form;

import kotlin.jvm.functions.Function0;

public final class GxDefaultFactory implements Function0 {
   /**
    * Selects the branch in invoke. Cases 0 to 28 name specific factories, and every other value,
    * including negatives, falls to the default branch.
    */
   public final int index;

public GxDefaultFactory(int index) {
      this.index = index;
   }

@Override
public final Object invoke() {
      // Example: new GxDefaultFactory(5).invoke() calls GxForm.formParamsSerializer(), while index
      // 29 and index 100 both reach GxFormValue.createDescriptor().
      switch(this.index){
case 0:
         return GxApp.paramsSerializer();
case 1:
         return GxAppParamKey.enumSerializer();
case 2:
         return GxBackground.createSerializer();
case 3:
         return GxForm.fieldsSerializer();
case 4:
         return GxForm.containersSerializer();
case 5:
         return GxForm.formParamsSerializer();
case 6:
         return GxFormChartData.dataSerializer();
case 7:
         return GxFormChartData.legendIndexSerializer();
case 8:
         return GxFormChartData.legendDescriptionSerializer();
case 9:
         return GxFormChartData.legendStyleSerializer();
case 10:
         return GxFormChartData.baselineSerializer();
case 11:
         return GxFormChartData.typeSerializer();
case 12:
         return GxFormChartData.colorsSerializer();
case 13:
         return GxFormChartLegendStyle.createSerializer();
case 14:
         return GxFormChartType.createSerializer();
case 15:
         return GxFormContainer.createChildSerializers();
case 16:
         return GxFormField.fieldTypeSerializer();
case 17:
         return GxFormField.formParamListSerializer();
case 18:
         return GxFormField.stringListSerializer();
case 19:
         return GxFormFieldImageScale.buildSerializer();
case 20:
         return GxFormFieldType.buildSerializer();
case 21:
         return GxFormFieldWait.buildSerializer();
case 22:
         return GxFormParamKeyContainer.createSerializer();
case 23:
         return GxFormParamKeyField.createSerializer();
case 24:
         return GxFormParamKeyForm.createSerializer();
case 25:
         return GxFormParamKeyMenu.createChildSerializers();
case 26:
         return GxFormSimpleMode.createSerializer();
case 27:
         return GxFormValidate.actionSerializer();
case 28:
         return GxFormValidateAction.createDescriptor();
default:
         return GxFormValue.createDescriptor();
      }
   }
}
