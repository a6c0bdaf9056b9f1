/*
 * Builds a dialog's content in one of three forms: a plain message, a single-choice list or a
 * multiple-choice list. The Builder setters only store values. onBuildContent, called during the
 * inherited build, turns them into a view and keeps the ListView so the getSelected methods can
 * read the checked rows afterwards. A list wins over a message when both are set, and with neither
 * the inherited content is used.
 */
package com.evrerel.ercs.tech.view.dialog.olddialog;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Dialog whose content is a message, a single-choice list or a multiple-choice list. */
public class SimpleDialog extends Dialog {

    public SimpleDialog(Context context, int style) {
        super(context, style);
    }

    public static class Builder extends Dialog.Builder {
        private CharSequence message;
        private CharSequence[] items;
        /**
         * Positions to check when the list is built; entries outside the item range are skipped at
         * that point.
         */
        private int[] selected;
        private boolean multiChoice;
        /**
         * Set only by onBuildContent, so both getters return null before the dialog has been
         * built.
         */
        private ListView listView;

        public Builder(int styleId) {
            super(styleId);
        }

        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Single choice, with the item at selectedIndex checked. */
        public Builder items(CharSequence[] items, int selectedIndex) {
            this.items = items;
            // Wrapped in a one-element array so both list modes share the checking loop in
            // onBuildContent.
            this.selected = new int[]{selectedIndex};
            multiChoice = false;
            return this;
        }

        /** Multiple choice, with the items at selectedIndexes checked. */
        public Builder multiChoiceItems(CharSequence[] items, int... selectedIndexes) {
            this.items = items;
            this.selected = selectedIndexes;
            multiChoice = true;
            return this;
        }

        /** The checked item of a single-choice list, or null. */
        public CharSequence getSelectedValue() {
            int pos = listView == null ? AbsListView.INVALID_POSITION : listView.getCheckedItemPosition();
            return pos == AbsListView.INVALID_POSITION ? null : items[pos];
        }

        /** The checked items of a multiple-choice list in list order, or null when none is checked. */
        public CharSequence[] getSelectedValues() {
            if (listView == null) {
                return null;
            }
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            List<CharSequence> values = new ArrayList<CharSequence>();
            // Walks items rather than the sparse array so the result keeps list order; items
            // {A,B,C} with rows 2 and 0 checked gives {A,C}.
            for (int i = 0; i < items.length; i++) {
                if (checked != null && checked.get(i)) {
                    values.add(items[i]);
                }
            }
            return values.isEmpty() ? null : values.toArray(new CharSequence[0]);
        }

        @Override
        protected Dialog onCreateDialog(Context context) {
            return new SimpleDialog(context, styleId);
        }

        @Override
        protected View onBuildContent(Context context) {
            if (items != null) {
                listView = new ListView(context);
                listView.setChoiceMode(multiChoice ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(new ArrayAdapter<CharSequence>(context, multiChoice
                        ? android.R.layout.simple_list_item_multiple_choice
                        : android.R.layout.simple_list_item_single_choice, items));
                // The null test covers multiChoiceItems called with a null array. Example: three
                // items and selected {2, 5} check only row 2, because 5 is not below items.length.
                for (int i = 0; selected != null && i < selected.length; i++) {
                    if (selected[i] >= 0 && selected[i] < items.length) {
                        listView.setItemChecked(selected[i], true);
                    }
                }
                return listView;
            }
            if (message != null) {
                TextView text = new TextView(context);
                // The padding goes through dp, so it scales with screen density instead of being a
                // fixed 16 pixels.
                int pad = dp(context, 16);
                text.setPadding(pad, pad, pad, pad);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setText(message);
                return text;
            }
            return super.onBuildContent(context);
        }
    }
}
