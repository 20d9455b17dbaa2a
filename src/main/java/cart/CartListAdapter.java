/*
 * Flattens the sections into one ListView. Each section takes one header row followed by its own
 * adapter's rows, and every position-based method walks the sections, subtracting count+1 per
 * skipped section. With sections A of 3 items and B of 2, position 0 is A's header, 1-3 are A's
 * items, 4 is B's header and 5-6 are B's items. Headers use view type 0, and each section's own
 * view types are shifted past those of the sections before it, so types never collide.
 */
package cart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brivelio.mobileshopper2.R;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;

public final class CartListAdapter extends BaseAdapter {
    public final CartFragment owner;
    /**
     * Filled by CartFragment.onLoadFinished. Every method here reads section.adapter, so each
     * section needs its adapter set before the list asks for rows.
     */
    public final ArrayList<CategorySection> sections = new ArrayList<>();

    public CartListAdapter(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        int size = 0;
        Iterator<CategorySection> it = sections.iterator();
        while (it.hasNext()) {
            CategorySection section = it.next();
            // The +1 counts the section's header row.
            size += section.adapter.getCount() + 1;
        }
        return size;
    }

    @Override
    public final Object getItem(int position) {
        Iterator<CategorySection> it = sections.iterator();
        while (it.hasNext()) {
            CategorySection section = it.next();

            if (position == 0) {
                // A header position returns the CategorySection itself, not a Cursor. For position
                // 5 with A(3) and B(2), A's size 4 leaves 1, which is B's first item.
                return section;
            } else {
                int size = section.adapter.getCount() + 1;
                if (position < size) {
                    return section.adapter.getItem(position -1);
                } else {
                    position -= size;
                }
            }
        }
        // Positions past the last section yield null.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Starts at 1 because type 0 is reserved for headers. If A and B each have one type, A's
        // items get type 1 and B's get type 2, which fits getViewTypeCount of 3.
        int offset = 1;
        Iterator<CategorySection> it = sections.iterator();
        while (it.hasNext()) {
            CategorySection section = it.next();

            if (position == 0) {
                return 0;
            } else {
                int size = section.adapter.getCount() + 1;
                if (position < size) {
                    return section.adapter.getItemViewType(position - 1) + offset;
                } else {
                    position -= size;
                    offset += section.adapter.getViewTypeCount();
                }
            }
        }
        return -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Iterator<CategorySection> it = sections.iterator();
        while (it.hasNext()) {
            CategorySection section = it.next();

            if (position == 0) {
                // ListView recycles views by type, and every header has type 0 although there are
                // two header layouts, so a recycled header may have the wrong layout.
                TableLayout layout = (TableLayout) view;
                Activity context = owner.requireActivity();
                if (view == null) {
                    view = context.getLayoutInflater().inflate(section.layoutId, null);
                    layout = (TableLayout) view;
                } else {
                    TextView textView = view.findViewById(R.id.listTitle);
                    String text = parent.getResources().getString(R.string.cart_name);
                    // A recycled header counts as the cart layout when its title equals the
                    // cart_name string, which CategoryLoader sets as the cart section's label.
                    boolean isCart = textView.getText().equals(text);

                    // Re-inflate when the recycled header has the other layout
                    if ((isCart && section.layoutId != R.layout.listrow_cart)
                            || (!isCart && section.layoutId == R.layout.listrow_cart)) {
                        layout = (TableLayout) context.getLayoutInflater().inflate(section.layoutId, null);
                    } else {
                        layout = (TableLayout) view;
                    }
                }

                ImageView icon = layout.findViewById(R.id.categoryIcon);
                // The category icon is set through the shared dialogs helper from the section's
                // icon resource and label.
                owner.dialogs.setCategoryIcon(context, icon, section.iconResId, section.label);

                TextView name = layout.findViewById(R.id.listTitle);
                name.setText(section.label);

                TextView total = layout.findViewById(R.id.rowProperty);
                // The header shows the item count, for example "3"; with totals on it becomes "3 /
                // " followed by the currency symbol and the formatted section total.
                String categoryTotal = Integer.toString(section.adapter.getCount());
                if (owner.showTotals) {
                    String symbol;

                    try {
                        symbol = Currency.getInstance(Locale.getDefault()).getSymbol();
                    } catch(Exception e) {
                        symbol = "$";
                    }

                    categoryTotal += " / " + symbol + owner.dialogs.formatAmount(section.total);
                }
                total.setText(categoryTotal);

                view = layout;
                return view;
            } else {
                int size = section.adapter.getCount() + 1;
                if (position < size) {
                    // Item rows delegate to the section adapter with the index inside the section
                    // and the recycled view.
                    view = section.adapter.getView(position - 1, view, parent);
                    return view;
                } else {
                    position -= size;
                }
            }
        }
        // Reached only for positions past the end of the list.
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        // The 1 is the shared header type.
        int total = 1;
        Iterator<CategorySection> it = sections.iterator();
        while (it.hasNext()) {
            CategorySection section = it.next();
            total += section.adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Only headers return 0, since item types are shifted by at least 1, so headers cannot be
        // clicked.
        int type = getItemViewType(position);
        if (type != 0) {
            return true;
        }
        return false;
    }
}
