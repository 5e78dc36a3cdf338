/*
 * Builds a new-customer form at runtime from the fields NewCustomerController supplies. For each
 * field it adds a horizontal row with a label and an input chosen by the field's type: a spinner
 * for dropdown, an edit box for text or integer, and a check box for checkbox. Each input is
 * tagged with the field's s1name. Three floating buttons get a NewCustomerClickListener in modes
 * 0, 1 and 2. With no fields the activity shows an error toast and closes.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.controller.NewCustomerController;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.model.NewCustomerField;

import java.util.ArrayList;
import java.util.List;

import com.erp.orders.databinding.NewCustomerBinding;

public class NewCustomer extends AppCompatActivity {
   public static final int DEFAULT_MODE = 0;
   public NewCustomerController controller;
   public LinearLayout fieldsContainer;
   public NewCustomerBinding binding;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = NewCustomerBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.setSupportActionBar(this.binding.newCustomerToolbar.toolbar);
      this.controller = new NewCustomerController(this);
      // The field list drives the whole form; an empty list skips straight to the error toast and
      // finish below.
      if (!this.controller.getFields().isEmpty()) {
         this.binding.fabSaveCustomer.setOnClickListener(new NewCustomerClickListener(this, 0));
         this.binding.fabSearchWithAfm.setOnClickListener(new NewCustomerClickListener(this, 1));
         this.binding.fabClearScreen.setOnClickListener(new NewCustomerClickListener(this, 2));
         this.fieldsContainer = (LinearLayout)this.findViewById(R.id.layoutRoot);

         // one row per field: label plus an input matching the field type
         List fields = this.controller.getFields();
         for(int fieldIndex = 0; fieldIndex < fields.size(); ++fieldIndex) {
            String s1name = ((NewCustomerField)fields.get(fieldIndex)).getS1name();
            LinearLayout fieldRow = new LinearLayout(this);
            fieldRow.setOrientation(LinearLayout.HORIZONTAL);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the width and wraps
            // its height; padding is 15 px above and below.
            fieldRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            fieldRow.setPadding(0, 15, 0, 15);
            TextView label = new TextView(this);
            label.setText(((NewCustomerField)fields.get(fieldIndex)).getName());
            // Width 0 with weight 0.3, against the input's 0.7, splits the row 30/70 between label
            // and input.
            label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.3F));
            // In pixels, so the dimension's pixel size is used unscaled.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.generalTextSize));
            fieldRow.addView(label);
            String type = ((NewCustomerField)fields.get(fieldIndex)).getType();
            // Any type other than the four listed keeps kind -1, so the row holds only its label.
            int kind = -1;
            switch(type) {
            case "dropdown":
               kind = 0;
               break;
            case "text":
               kind = 1;
               break;
            case "checkbox":
               kind = 2;
               break;
            case "integer":
               kind = 3;
               break;
            default:
               break;
            }

            switch(kind) {
            case 0:
               Spinner spinner = new Spinner(this);
               spinner.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.7F));
               spinner.setTag(s1name);
               ArrayList labels = new ArrayList();

               // Each dropdown value is a list whose element 1 is the shown label; spinner
               // positions follow the getDropdownValues order.
               for(int valueIndex = 0; valueIndex < ((NewCustomerField)fields.get(fieldIndex)).getDropdownValues().size(); ++valueIndex) {
                  labels.add((String)((List)((NewCustomerField)fields.get(fieldIndex)).getDropdownValues().get(valueIndex)).get(1));
               }

               spinner.setAdapter(new ArrayAdapter(this, R.layout.simple_textview, labels));
               fieldRow.addView(spinner);
               break;
            case 1:
            case 3:
               EditText input = new EditText(this);
               input.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.7F));
               input.setTag(s1name);
               input.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(R.dimen.generalTextSize));
               // Both text and integer inputs accept only the characters in the allowed_chars
               // resource.
               input.setKeyListener(DigitsKeyListener.getInstance(this.getResources().getString(R.string.allowed_chars)));
               // setKeyListener also sets the input type, so the raw type is set afterwards to
               // choose the keyboard: 4096 for text fields and 2, the number class, for integer
               // ones.
               if (((NewCustomerField)fields.get(fieldIndex)).getType().equals("text")) {
                  input.setRawInputType(4096);
               } else {
                  input.setRawInputType(2);
               }

               fieldRow.addView(input);
               break;
            case 2:
               View checkBox = new CheckBox(this);
               checkBox.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 0.7F));
               checkBox.setTag(s1name);
               fieldRow.addView(checkBox);
               break;
            default:
               break;
            }

            // Rows are appended in field order below whatever layoutRoot already holds.
            this.fieldsContainer.addView(fieldRow);
         }

         return;
      }

      // Reached only when getFields returned an empty list; the activity closes without building
      // anything.
      DialogUtils.showToast(0, this, "Παρουσιάστηκε κάποιο πρόβλημα!!!");
      this.finish();
   }
}
