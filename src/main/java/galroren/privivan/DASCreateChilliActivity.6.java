package galroren.privivan;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import galroren.privivan.model.ChilliDas3ReasonModel;
import galroren.privivan.newupload.ChilliSurveyAPI;

/**
 * Wires up the crop and reason spinners for question 4, with their free-text
 * "other" fields, and validates the selections against each other.
 */
public class DASCreateChilliActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback,
        ChilliSurveyAPI.ChilliSurveyListener {

	private Context context;

	Spinner sp_q4_crop1, sp_q4_crop2, sp_q4_crop3, sp_q4_reason11, sp_q4_reason12, sp_q4_reason13, sp_q4_reason21,
			sp_q4_reason22, sp_q4_reason23, sp_q4_reason31, sp_q4_reason32, sp_q4_reason33;
	EditText other_sp_q4_reason11, other_sp_q4_reason12, other_sp_q4_reason13, other_sp_q4_reason21,
			other_sp_q4_reason22, other_sp_q4_reason23, other_sp_q4_reason31, other_sp_q4_reason32, other_sp_q4_reason33;
	/**
	 * One model per crop row. The question holds the crop name and reason1..3 hold its reasons.
	 * Null means not chosen yet, and the gating checks below test for exactly that.
	 */
	ChilliDas3ReasonModel q4_q1value = new ChilliDas3ReasonModel();
	ChilliDas3ReasonModel q4_q2value = new ChilliDas3ReasonModel();
	ChilliDas3ReasonModel q4_q3value = new ChilliDas3ReasonModel();

	/**
	 * Must run after the layout holding these ids is set. Otherwise findViewById returns null and
	 * the first setOnItemSelectedListener call throws. Spinner sp_q4_reasonXY writes reason Y of
	 * crop X, and other_sp_q4_reasonXY is its free-text field.
	 */
	void initq4controles() {
		sp_q4_crop1 = (Spinner) findViewById(R.id.sp_q4_crop1);
		sp_q4_crop2 = (Spinner) findViewById(R.id.sp_q4_crop2);
		sp_q4_crop3 = (Spinner) findViewById(R.id.sp_q4_crop3);
		sp_q4_reason11 = (Spinner) findViewById(R.id.sp_q4_reason11);
		sp_q4_reason12 = (Spinner) findViewById(R.id.sp_q4_reason12);
		sp_q4_reason13 = (Spinner) findViewById(R.id.sp_q4_reason13);
		sp_q4_reason21 = (Spinner) findViewById(R.id.sp_q4_reason21);
		sp_q4_reason22 = (Spinner) findViewById(R.id.sp_q4_reason22);
		sp_q4_reason23 = (Spinner) findViewById(R.id.sp_q4_reason23);
		sp_q4_reason31 = (Spinner) findViewById(R.id.sp_q4_reason31);
		sp_q4_reason32 = (Spinner) findViewById(R.id.sp_q4_reason32);
		sp_q4_reason33 = (Spinner) findViewById(R.id.sp_q4_reason33);
		other_sp_q4_reason11 = (EditText) findViewById(R.id.other_sp_q4_reason11);
		other_sp_q4_reason12 = (EditText) findViewById(R.id.other_sp_q4_reason12);
		other_sp_q4_reason13 = (EditText) findViewById(R.id.other_sp_q4_reason13);
		other_sp_q4_reason21 = (EditText) findViewById(R.id.other_sp_q4_reason21);
		other_sp_q4_reason22 = (EditText) findViewById(R.id.other_sp_q4_reason22);
		other_sp_q4_reason23 = (EditText) findViewById(R.id.other_sp_q4_reason23);
		other_sp_q4_reason31 = (EditText) findViewById(R.id.other_sp_q4_reason31);
		other_sp_q4_reason32 = (EditText) findViewById(R.id.other_sp_q4_reason32);
		other_sp_q4_reason33 = (EditText) findViewById(R.id.other_sp_q4_reason33);
		// Android calls onItemSelected once the spinner is first laid out, so each listener runs
		// at startup with the initial item as well as on user changes.
		sp_q4_crop1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				// The placeholder is recognised by its text, compared case-insensitively. Renaming
				// that item in the adapter breaks the clearing.
				if (my_des.toLowerCase().equals("select crop")) {
					q4_q1value.setQuestion(null);
				} else {
					q4_q1value.setQuestion(my_des);
					// context must be assigned before any of these listeners fire, since every
					// accepted choice shows a toast with it.
					Toast.makeText(context, " First " + my_des, Toast.LENGTH_SHORT).show();
				}
				// The spinner that just changed is always passed first, followed by its two
				// siblings. It runs even after a rejected choice has been reset.
				checkSelection(sp_q4_crop1, sp_q4_crop2, sp_q4_crop3);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_crop2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select crop")) {
					q4_q2value.setQuestion(null);
				} else {
					// Crop 2 unlocks only when crop 1 has all three reasons. For example, pick
					// crop 1, then reasons 11, 12 and 13 in that order, and only then is crop 2
					// kept.
					if (q4_q1value.getReason3() != null) {
						q4_q2value.setQuestion(my_des);
						Toast.makeText(context, " Second " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						q4_q2value.setQuestion(null);
						// setSelection(0) changes the selection, so this listener can fire again
						// with the item at position 0.
						sp_q4_crop2.setSelection(0);
						showAlert("Please complete first crop.1");
					}
				}
				checkSelection(sp_q4_crop2, sp_q4_crop1, sp_q4_crop3);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_crop3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select crop")) {
					q4_q3value.setQuestion(null);
				} else {
					// Crop 3 unlocks only when crop 2 has its third reason. That in turn required
					// crop 2 itself, which required crop 1's third reason.
					if (q4_q2value.getReason3() != null) {
						q4_q3value.setQuestion(my_des);
						Toast.makeText(context, " Second " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_crop3.setSelection(0);
						q4_q3value.setQuestion(null);
						showAlert("Please complete second crop.2");
					}
				}
				checkSelection(sp_q4_crop3, sp_q4_crop1, sp_q4_crop2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		// Reasons form a chain per crop: reason 1 needs the crop, reason 2 needs reason 1, and
		// reason 3 needs reason 2. A choice made out of order is reset to position 0 and not
		// stored.
		sp_q4_reason11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					// Only this slot is cleared. Later reasons, the crop and the free-text field's
					// visibility keep their current state.
					q4_q1value.setReason1(null);
				} else {
					if (q4_q1value.getQuestion() != null) {
						q4_q1value.setReason1(my_des);
						// Any item whose text contains OTHERS in any case shows the free-text
						// field. INVISIBLE hides it but keeps its layout space, so the rows do not
						// shift.
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason11.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason11.setVisibility(View.INVISIBLE);								
						}

						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason11.setSelection(0);
						q4_q1value.setReason1(null);
						showAlert("Please select crop 1.");
					}
				}
				checkSelection(sp_q4_reason11, sp_q4_reason12, sp_q4_reason13);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q1value.setReason2(null);
				} else {
					// Reason 2 checks only reason 1, not the crop. Clearing the crop afterwards
					// does not block it.
					if (q4_q1value.getReason1() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason12.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason12.setVisibility(View.INVISIBLE);								
						}
						q4_q1value.setReason2(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason12.setSelection(0);
						q4_q1value.setReason2(null);
						showAlert("Please select reason 1.");
					}
				}
				checkSelection(sp_q4_reason12, sp_q4_reason11, sp_q4_reason13);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q1value.setReason3(null);
				} else {
					// Setting this third reason is what unlocks crop 2.
					if (q4_q1value.getReason2() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason13.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason13.setVisibility(View.INVISIBLE);
						}

						q4_q1value.setReason3(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason13.setSelection(0);
						q4_q1value.setReason3(null);
						showAlert("Please select reason 2.");
					}
				}
				checkSelection(sp_q4_reason13, sp_q4_reason11, sp_q4_reason12);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason21.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q2value.setReason1(null);
				} else {
					if (q4_q2value.getQuestion() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason21.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason21.setVisibility(View.INVISIBLE);								
						}
						q4_q2value.setReason1(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason21.setSelection(0);
						q4_q2value.setReason1(null);
						showAlert("Please select crop 2.");
					}
				}
				checkSelection(sp_q4_reason21, sp_q4_reason22, sp_q4_reason23);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason22.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q2value.setReason2(null);
				} else {
					if (q4_q2value.getReason1() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason22.setVisibility(View.VISIBLE);
							
						}
						else {
							other_sp_q4_reason22.setVisibility(View.INVISIBLE);								
						}
						q4_q2value.setReason2(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason22.setSelection(0);
						q4_q2value.setReason2(null);
						showAlert("Please select first reason.");
					}
				}
				checkSelection(sp_q4_reason22, sp_q4_reason21, sp_q4_reason23);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason23.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q2value.setReason3(null);
				} else {
					// Setting this third reason is what unlocks crop 3.
					if (q4_q2value.getReason2() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason23.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason23.setVisibility(View.INVISIBLE);								
						}
						q4_q2value.setReason3(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason23.setSelection(0);
						q4_q2value.setReason3(null);
						showAlert("Please select second reason.");
					}
				}
				checkSelection(sp_q4_reason23, sp_q4_reason21, sp_q4_reason22);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason31.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q3value.setReason1(null);
				} else {
					if (q4_q3value.getQuestion() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason31.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason31.setVisibility(View.INVISIBLE);								
						}
						q4_q3value.setReason1(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason31.setSelection(0);
						q4_q3value.setReason1(null);
						showAlert("Please select crop 3.");
					}
				}
				checkSelection(sp_q4_reason31, sp_q4_reason32, sp_q4_reason33);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason32.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q3value.setReason2(null);
				} else {
					if (q4_q3value.getReason1() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason32.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason32.setVisibility(View.INVISIBLE);								
						}
						q4_q3value.setReason2(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason32.setSelection(0);
						q4_q3value.setReason2(null);
						showAlert("Please select first reason");
					}
				}
				checkSelection(sp_q4_reason32, sp_q4_reason31, sp_q4_reason33);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		sp_q4_reason33.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String my_des = adapterView.getSelectedItem().toString();
				if (my_des.toLowerCase().equals("select reason")) {
					q4_q3value.setReason3(null);
				} else {
					if (q4_q3value.getReason2() != null) {
						if(my_des.toUpperCase().contains("OTHERS"))
						{
							other_sp_q4_reason33.setVisibility(View.VISIBLE);								
						}
						else {
							other_sp_q4_reason33.setVisibility(View.INVISIBLE);								
						}
						q4_q3value.setReason3(my_des);
						Toast.makeText(context, " Third " + my_des, Toast.LENGTH_SHORT).show();
					} else {
						sp_q4_reason33.setSelection(0);
						q4_q3value.setReason3(null);
						showAlert("Please select second reason.");
					}
				}
				checkSelection(sp_q4_reason33, sp_q4_reason31, sp_q4_reason32);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}
}
