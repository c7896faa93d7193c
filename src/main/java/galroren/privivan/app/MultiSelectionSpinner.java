/*
 * Keeps the choices in items and a parallel selection array. A tap shows them in a multi-choice
 * dialog, and the spinner shows the joined chosen texts as its only adapter entry. Every change
 * goes through refresh() so that entry stays current. onClick updates the state first and then
 * reports the tap to the listener. setItems must come before any setSelection, because it sizes
 * the selection array.
 */
package galroren.privivan.app;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A spinner that opens a multi-choice dialog and shows the chosen entries joined by ", ".
 * With hasNoneOption(true), entry 0 stands for "nothing chosen": picking it clears the others,
 * picking another clears it, and it comes back when nothing else is left.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    public interface MySpinnerListener {
        void onItemClicked(int pos);

        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    private String[] items = new String[0];
    /**
     * selection always has the same length as items, and index i of one matches index i of the
     * other.
     */
    private boolean[] selection = new boolean[0];
    private boolean noneOption;
    private MySpinnerListener listener;
    private final ArrayAdapter<String> simpleAdapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        simpleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // The spinner's own adapter holds a single entry, the joined selection text, which is what
        // the closed spinner shows.
        super.setAdapter(simpleAdapter);
    }

    public void setItems(String[] items) {
        this.items = items;
        // Giving a new list clears every earlier selection.
        selection = new boolean[items.length];
        refresh();
    }

    public void hasNoneOption(boolean value) {
        noneOption = value;
    }

    public void setListener(MySpinnerListener listener) {
        this.listener = listener;
    }

    public void setSelection(int[] indices) {
        Arrays.fill(selection, false);
        for (int index : indices) {
            // Indices outside the list are ignored.
            if (index >= 0 && index < selection.length) {
                selection[index] = true;
            }
        }
        refresh();
    }

    public void setSelection(List<String> strings) {
        Arrays.fill(selection, false);
        for (int i = 0; i < items.length; i++) {
            // Every item whose text is in strings gets chosen, so items that share a text are
            // chosen together.
            selection[i] = strings.contains(items[i]);
        }
        refresh();
    }

    public List<Integer> getSelectedIndices() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) {
                indices.add(i);
            }
        }
        return indices;
    }

    public List<String> getSelectedStrings() {
        List<String> strings = new ArrayList<>();
        for (int index : getSelectedIndices()) {
            strings.add(items[index]);
        }
        return strings;
    }

    public String getSelectedItemsAsString() {
        return TextUtils.join(", ", getSelectedStrings());
    }

    @Override
    public boolean performClick() {
        // The dialog opens with the current selection array as its checked state. OK only closes
        // it, because each tap has already been applied in onClick.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selection, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selection[which] = isChecked;
        // Example with items None, A and B, where None is chosen: ticking A gives false, true,
        // false. Unticking A then leaves nothing chosen, so None is ticked again.
        if (noneOption) {
            if (which == 0 && isChecked) {
                Arrays.fill(selection, 1, selection.length, false);
            } else if (isChecked) {
                selection[0] = false;
            } else if (getSelectedIndices().isEmpty()) {
                selection[0] = true;
            }
            // The checkboxes are reset from the array, because the rules above may change entries
            // the user did not tap.
            if (dialog instanceof AlertDialog) {
                for (int i = 0; i < selection.length; i++) {
                    ((AlertDialog) dialog).getListView().setItemChecked(i, selection[i]);
                }
            }
        }
        refresh();
        // The listener hears the tapped position first, then the new indices, then the new texts.
        if (listener != null) {
            listener.onItemClicked(which);
            listener.selectedIndices(getSelectedIndices());
            listener.selectedStrings(getSelectedStrings());
        }
    }

    private void refresh() {
        simpleAdapter.clear();
        simpleAdapter.add(getSelectedItemsAsString());
    }
}
