/*
 * Holds the child views of one ReplacementAdapter row. It is stored as the row's tag, so a
 * recycled row skips rebuilding its children.
 */
package cn.drarara.nfc.ecard.fzinfolk.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
    Button actionButton;
    TextView countView;
    TextView descView;
    LinearLayout row;
    final ReplacementAdapter owner;

    ItemViewHolder(ReplacementAdapter replacementAdapter) {
        this.owner = replacementAdapter;
    }
}
