// Stand-in for com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer: changes an item by its position from the centre (-1..1).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
