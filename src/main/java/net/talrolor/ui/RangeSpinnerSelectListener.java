/*
 * Spinner selection listener installed by RangeCheckListener; each pick asks the owning
 * uiJiaoCaiNav, reached through that parent, to recompute the exam time, and clearing the
 * selection does nothing.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.AdapterView;

final class RangeSpinnerSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final RangeCheckListener parent;

    RangeSpinnerSelectListener(RangeCheckListener rangechecklistener) {
        parent = rangechecklistener;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        parent.nav.refreshExamTime();
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
