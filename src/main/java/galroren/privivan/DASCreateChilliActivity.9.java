package galroren.privivan;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import galroren.privivan.app.GeneralMaster;
import galroren.privivan.helper.SqliteDatabase;
import galroren.privivan.newupload.ChilliSurveyAPI;

/**
 * Chilli survey activity: reason spinners for questions 8 and 9 and the
 * company, product and segment entry for question 10.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		LocationListener,
		ResultCallback, ChilliSurveyAPI.ChilliSurveyListener {

	private Context context;
	String referenceId = "",surveyUser="";
	JsonArray maintainChilliModels = new JsonArray();
	String q8IncDecValues="";
	ArrayAdapter<String> adapter_q8_reason1, adapter_q8_reason2, adapter_q8_reason3;
	TextView txt_lbl_q8;
	Spinner sp_q8_reason1, sp_q8_reason2, sp_q8_reason3;
	EditText other_sp_q8_reason1, other_sp_q8_reason2, other_sp_q8_reason3;
	GeneralMaster q8_reason1, q8_reason2, q8_reason3;

	void initq8controles() {

		// The same three spinners serve questions 8 and 9. bind_q8_increase and bind_q8_decrease
		// swap the label and the option list, so these fields are bound to the q9 view ids.
		sp_q8_reason1 = (Spinner) findViewById(R.id.sp_q9_reason1);
		sp_q8_reason2 = (Spinner) findViewById(R.id.sp_q9_reason2);
		sp_q8_reason3 = (Spinner) findViewById(R.id.sp_q9_reason3);
		txt_lbl_q8 = (TextView) findViewById(R.id.txt_lbl_q8);
		other_sp_q8_reason1 = (EditText) findViewById(R.id.other_sp_q9_reason1);
		other_sp_q8_reason2 = (EditText) findViewById(R.id.other_sp_q9_reason2);
		other_sp_q8_reason3 = (EditText) findViewById(R.id.other_sp_q9_reason3);
		sp_q8_reason1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String value = adapterView.getSelectedItem().toString();

				// Any option whose text contains "select" counts as the placeholder. Choosing the
				// placeholder again keeps the earlier q8_reason1; getQuestion8 rereads the spinner
				// text, so that stale value is never submitted.
				if (!value.toLowerCase().trim().contains("select")) {
					q8_reason1 = new GeneralMaster("reason1", value);
				}
				// This is a substring match, so any option text containing "other" shows the
				// free-text box, not just the OTHER entry.
				if (value.toLowerCase().trim().contains("other")) {
					other_sp_q8_reason1.setVisibility(View.VISIBLE);
				} else {
					other_sp_q8_reason1.setVisibility(View.INVISIBLE);
				}
				// The spinner that changed is passed first and the other two follow.
				checkSelection(sp_q8_reason1, sp_q8_reason2, sp_q8_reason3);

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q8_reason2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String value = adapterView.getSelectedItem().toString();

				// This also runs for the initial placeholder selection that a spinner reports
				// after setAdapter, so the toast can appear as soon as a list is bound.
				if (value.toLowerCase().contains("select")) {
					Toast.makeText(context,"Please select reason 1",Toast.LENGTH_SHORT).show();
					q8_reason2 = null;
				} else {
					// Reason 2 is recorded only after reason 1 has a value. Otherwise the pick is
					// ignored and its free-text box is left as it was.
					if (q8_reason1 != null) {
						q8_reason2 = new GeneralMaster("reason2", value);

						if (value.toLowerCase().trim().contains("other")) {
							other_sp_q8_reason2.setVisibility(View.VISIBLE);
						} else {
							other_sp_q8_reason2.setVisibility(View.INVISIBLE);
						}

					}
				}

				checkSelection(sp_q8_reason2, sp_q8_reason1, sp_q8_reason3);

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q8_reason3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String value = adapterView.getSelectedItem().toString();
				// Reason 3 is recorded only after reason 2 has a value.
				if (q8_reason2 != null) {
					if (!value.toLowerCase().trim().contains("select")) {
						q8_reason3 = new GeneralMaster("reason1", value);
					}
					if (value.toLowerCase().trim().contains("other")) {
						other_sp_q8_reason3.setVisibility(View.VISIBLE);
					} else {
						other_sp_q8_reason3.setVisibility(View.INVISIBLE);
					}
				} else {
					Toast.makeText(context,"Please select reason 3",Toast.LENGTH_SHORT).show();

				}

				checkSelection(sp_q8_reason3, sp_q8_reason1, sp_q8_reason2);


			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	/**
	 * Checks reasons 1 to 3 in order and stops at the first failure with an alert. An "other" pick
	 * is replaced by the typed text, for example "Other- seed cost". Each successful call appends
	 * a new object to maintainChilliModels, and nothing here removes earlier entries.
	 */
	boolean getQuestion8() {
		try {
			if (sp_q8_reason1.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
				showAlert("Select Reason 1 for Q. 8 or 9");
				return false;
			}
			if (sp_q8_reason1.getSelectedItem().toString().trim().toLowerCase().contains("other")) {
				if (!other_sp_q8_reason1.getText().toString().trim().equals("")) {
					q8_reason1 = (new GeneralMaster("reason1", "Other- " + other_sp_q8_reason1.getText().toString().trim()));
				} else {
					showAlert("Please enter reason");
					other_sp_q8_reason1.setError("");
					return false;
				}
			}
			if (sp_q8_reason2.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
				showAlert("Select Reason 2 for Q. 8 or 9");
				return false;
			}
			if (sp_q8_reason2.getSelectedItem().toString().trim().toLowerCase().contains("other")) {
				if (!other_sp_q8_reason2.getText().toString().trim().equals("")) {
					q8_reason2 = (new GeneralMaster("reason2", "Other- " + other_sp_q8_reason2.getText().toString().trim()));
				} else {
					showAlert("Please enter reason");
					other_sp_q8_reason2.setError("");
					return false;
				}
			}
			if (sp_q8_reason3.getSelectedItem().toString().trim().toLowerCase().contains("select")) {
				showAlert("Select Reason 3 for Q. 8 or 9");
				return false;
			}
			if (sp_q8_reason3.getSelectedItem().toString().trim().toLowerCase().contains("other")) {
				if (!other_sp_q8_reason3.getText().toString().trim().equals("")) {
					q8_reason3 = (new GeneralMaster("reason3", "Other- " + other_sp_q8_reason3.getText().toString().trim()));
				} else {
					showAlert("Please enter reason");
					other_sp_q8_reason3.setError("");
					return false;
				}
			}

			if (q8_reason1 != null) {
				Log.d("q8 1", q8_reason1.Code() + " " + q8_reason1.Desc());
			}
			if (q8_reason2 != null) {
				Log.d("q8 2", q8_reason2.Code() + " " + q8_reason2.Desc());
			}

			if (q8_reason3 != null) {
				Log.d("q8 3", q8_reason3.Code() + " " + q8_reason3.Desc());
			}

			// The method can return true without appending anything when one reason is still null.
			if (q8_reason1 != null && q8_reason2 != null && q8_reason3 != null) {
				JsonObject maintainChilliModel = new JsonObject();
				maintainChilliModel.addProperty("IncDecType", q8IncDecValues);
				maintainChilliModel.addProperty("MaintainType", "Acreages");
				maintainChilliModel.addProperty("ReasonForMaintain", "Chilli");
				maintainChilliModel.addProperty("Reason1", q8_reason1.Desc());
				maintainChilliModel.addProperty("Reason2", q8_reason2.Desc());
				maintainChilliModel.addProperty("Reason3", q8_reason3.Desc());
				maintainChilliModel.addProperty("CreatedBy", surveyUser);


				maintainChilliModels.add(maintainChilliModel);
			}
			Log.i("Model is", maintainChilliModels.toString());
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	void bind_q8_increase() {
		sp_q8_reason1.setAdapter(null);
		sp_q8_reason2.setAdapter(null);
		sp_q8_reason3.setAdapter(null);
		txt_lbl_q8.setText("8. WHY ARE YOU MAINTAINING/INCREASING CHILLI ACREAGES IN 2025?");
		// Entry 0 must contain "select" and the last entry must contain "other". The validation
		// and listeners find the placeholder and the free-text option only by those substrings.
		String[] arrayReason = new String[]{
				"Select REASONS FOR INCREASING CHILLL ACREAGES",
				"MINIMUM ASSURED YIELD/INCOME",
				"HIGH YIELD/INCOME",
				"HIGH MARKET RATE/PRICE",
				"HIGH DISEASE TOLERANCE HYBRID",
				"HIGH PEST TOLERANCE HYBRID ( SUCKING PEST, THRIPS )","LESS DISEASE ATTACK (ANTHRACNOSE, POWDERY MILDEW,LCV)",
				"WILT RESISTANCE HYBRID",
				"LESS LABOUR COST",
				"EASY TO MANAGE",
				"NO ALTERNATE CROP AVAILABLE",
				"OTHER"
		};
		// Three adapters wrap one array, so all three spinners offer the same list.
		adapter_q8_reason1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		adapter_q8_reason2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		adapter_q8_reason3 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		sp_q8_reason1.setAdapter(adapter_q8_reason1);
		sp_q8_reason2.setAdapter(adapter_q8_reason2);
		sp_q8_reason3.setAdapter(adapter_q8_reason3);
	}

	void bind_q8_decrease() {
		sp_q8_reason1.setAdapter(null);
		sp_q8_reason2.setAdapter(null);
		sp_q8_reason3.setAdapter(null);
		txt_lbl_q8.setText("9. WHY ARE YOU DECREASING CHILLI ACREAGES IN CY-2025?");
		String[] arrayReason = new String[]{
				"Select REASONS FOR DECREASING CHILLI ACREAGES",
				"HIGH THRIPS ATTACK",
				"HIGH SUCKING PEST DAMAGE",
				"HIGH DISEASE ATTACK (ANTHRACNOSE, POWDERY MILDEW, LCV)",
				"HIGER WILT IN PLANTS",
				"LOW MARKET RATES",
				"UNFAVOURABLE CLIMATE (HIGH RAINFALL)",
				"UNFAVOURABLE CLIMATE (LOW RAINFALL)",
				"ADVANTAGE IN OTHER CROP (COTTON, MAIZE, SOYBEAN, ETC)",
				"DIFFICULT TO MANAGE",
				"CROP LODGING",
				"OTHER"
		};
		adapter_q8_reason1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		adapter_q8_reason2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		adapter_q8_reason3 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, arrayReason);
		sp_q8_reason1.setAdapter(adapter_q8_reason1);
		sp_q8_reason2.setAdapter(adapter_q8_reason2);
		sp_q8_reason3.setAdapter(adapter_q8_reason3);

	}

	Spinner sp_q10_company, sp_q10_product, sp_q10_segment;
	ArrayAdapter<GeneralMaster> adapter_q10_segment, adapter_q10_product, adapter_q10_company;
	EditText other_sp_q10_company, other_sp_q10_product, other_sp_q10_segment;
	Spinner sp_q10_type;
	EditText et_q10_qty;
	Button btn_q10_submit;
	public SqliteDatabase mDatabase;
	TableLayout tbl_q10;
	/**
	 * Stays "Increase" until a product has been added and the quantities compared.
	 */
	String q15_inc_desc="Increase";

	void initq10controles() {
		try {
			sp_q10_company = (Spinner) findViewById(R.id.sp_q10_company);
			sp_q10_product = (Spinner) findViewById(R.id.sp_q10_product);
			sp_q10_segment = (Spinner) findViewById(R.id.sp_q10_segment);
			other_sp_q10_company = (EditText) findViewById(R.id.other_sp_q10_company);
			other_sp_q10_product = (EditText) findViewById(R.id.other_sp_q10_product);
			other_sp_q10_segment = (EditText) findViewById(R.id.other_sp_q10_segment);
			sp_q10_type = (Spinner) findViewById(R.id.sp_q10_type);
			et_q10_qty = (EditText) findViewById(R.id.et_q10_qty);
			btn_q10_submit = (Button) findViewById(R.id.btn_q10_submit);
			tbl_q10 = (TableLayout) findViewById(R.id.tbl_q10);
			// Binding the company list cascades through the listeners below: the company code
			// filters the product list, and the product code filters the segment list.
			bindChillDASCompany(sp_q10_company, adapter_q10_company, "company", "value", "10");
			sp_q10_company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

					GeneralMaster master = (GeneralMaster) adapterView.getSelectedItem();
					bindChillDASCompany(sp_q10_product, adapter_q10_product, "product", master.Code(), "10");
					// This compares Code with an exact "other", while the submit check matches
					// "other" anywhere in Desc. An other company reveals all three boxes, since
					// product and segment follow from it.
					if (master.Code().toLowerCase().trim().equals("other")) {
						other_sp_q10_company.setVisibility(View.VISIBLE);
						other_sp_q10_product.setVisibility(View.VISIBLE);
						other_sp_q10_segment.setVisibility(View.VISIBLE);
					} else {
						other_sp_q10_company.setVisibility(View.INVISIBLE);
						other_sp_q10_product.setVisibility(View.INVISIBLE);
						other_sp_q10_segment.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
			sp_q10_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					GeneralMaster master = (GeneralMaster) adapterView.getSelectedItem();
					bindChillDASCompany(sp_q10_segment, adapter_q10_segment, "segment", master.Code(), "10");
					if (master.Code().toLowerCase().trim().equals("other")) {
						other_sp_q10_product.setVisibility(View.VISIBLE);
						other_sp_q10_segment.setVisibility(View.VISIBLE);
					} else {
						other_sp_q10_product.setVisibility(View.INVISIBLE);
						other_sp_q10_segment.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
			sp_q10_segment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					GeneralMaster master = (GeneralMaster) adapterView.getSelectedItem();
					if (master.Code().toLowerCase().trim().equals("other")) {
						other_sp_q10_segment.setVisibility(View.VISIBLE);
					} else {
						other_sp_q10_segment.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
			btn_q10_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The q10 spinners must hold GeneralMaster items, or these casts throw.
					GeneralMaster company = (GeneralMaster) sp_q10_company.getSelectedItem();
					GeneralMaster product = (GeneralMaster) sp_q10_product.getSelectedItem();
					GeneralMaster segment = (GeneralMaster) sp_q10_segment.getSelectedItem();
					Toast.makeText(context,"Hii "+product.Desc().toLowerCase(),Toast.LENGTH_SHORT).show();
					String type = sp_q10_type.getSelectedItem().toString().trim();
					String qty = et_q10_qty.getText().toString().trim();
					if (company.Desc().toLowerCase().contains("select")) {
						showAlert("Please select Company");
						return;
					} else if (company.Desc().toLowerCase().contains("other")) {
						if (other_sp_q10_company.getText().toString().trim().equals("")) {
							other_sp_q10_company.setError("");
							showAlert("Please Enter Other Company");
							return;
						}
					}

					if (product.Desc().toLowerCase().contains("select")) {
						showAlert("Please select product");
						return;
					} else if (product.Desc().toLowerCase().contains("other")) {
						if (other_sp_q10_product.getText().toString().trim().equals("")) {
							other_sp_q10_product.setError("");
							showAlert("Please Enter Other product");
							return;
						}
					}


					if (segment.Desc().toLowerCase().contains("select")) {
						showAlert("Please select segment");
						return;
					} else if (segment.Desc().toLowerCase().contains("other")) {
						if (other_sp_q10_segment.getText().toString().trim().equals("")) {
							other_sp_q10_segment.setError("");
							showAlert("Please Enter Other segment");
							return;
						}
					}

					if (type.toLowerCase().contains("select")) {
						showAlert("Please select type");
						return;
					}
					// Only emptiness is checked. The text is stored as entered.
					if (qty.equals("")) {
						showAlert("Please enter quantity.");
						return;
					}
					// These stay empty for non-other picks, so a stored name is always Desc plus a
					// space. For example, "Other" with typed "ABC" becomes "Other ABC", and "XYZ"
					// becomes "XYZ ".
					String comp_other_text = "";
					String prod_other_text = "";
					String seg_other_text = "";
					if (company.Desc().toLowerCase().contains("other")) {
						comp_other_text = other_sp_q10_company.getText().toString().trim();
					}
					if (product.Desc().toLowerCase().contains("other")) {
						prod_other_text = other_sp_q10_product.getText().toString().trim();
					}
					if (segment.Desc().toLowerCase().contains("other")) {
						seg_other_text = other_sp_q10_segment.getText().toString().trim();
					}
					// Rows are tied to this survey through referenceId and filed under question
					// "10".
					if (mDatabase.insertChillDASProductDetails("0",
							"10", company.Code(), company.Desc() + " " + comp_other_text,
							product.Code(), product.Desc() + " " + prod_other_text,
							segment.Code(), segment.Desc() + " " + seg_other_text,
							type, qty,referenceId)) {
						showAlert("product added");
						// Rebinding the company list resets product and segment through the
						// cascade. The type and quantity are cleared by hand.
						bindChillDASCompany(sp_q10_company, adapter_q10_company, "company", "value", "10");
						sp_q10_type.setSelection(0);
						et_q10_qty.setText("");
						addQ15ProductList();
					} else {
						showAlert("Product not added");
					}
					// The table is refreshed whether or not the insert succeeded.
					showTableData(tbl_q10, "10");

					// Privivan quantity for question 10 versus question 14 decides the question 15 reasons
					int cropCount1 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='10' and ReferenceNo='"+referenceId+"'),0) as privivanQty");
					int cropCount2 = mDatabase.getNursaryCropCount("select IFNULL((select sum(qty) from ChilliDASProductDetails where upper(CompanyName) like '%PRIVIVAN%' and Question='14' and ReferenceNo='"+referenceId+"'),0) as privivanQty");
					Log.i("Cy2024", " " + cropCount1);
					Log.i("Cy2025", " " + cropCount2);

					// A tie counts as Increase. For example, 5 and 5 gives Increase, and so do 0
					// and 0 when nothing has been entered.
					if (cropCount2 >= cropCount1) {
						// Increase
						Toast.makeText(context,"Increase",Toast.LENGTH_SHORT).show();
						bind_q15_increase(null);
						q15_inc_desc="Increase";
					} else {
						// Decrease
						Toast.makeText(context,"Decrease",Toast.LENGTH_SHORT).show();
						bind_q15_decrese(null);
						q15_inc_desc="Decrease";
					}
				}
			});
		} catch (Exception ex) {
			// This catches only errors raised during setup. Listener code runs later and is
			// outside this try.
			Toast.makeText(context, "Error on Product Add.", Toast.LENGTH_SHORT).show();
		}
	}

}
