// Replacement for the Android support library's PopupMenu (not served by any registry reached
// here): hands the work on to android.widget.PopupMenu.
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Offers only construction, menu access, show and two listeners; the support library class also
 * has inflate(int) and dismiss(), which this one lacks.
 */
public class PopupMenu {
    private final android.widget.PopupMenu popup;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
    }

    public MenuInflater getMenuInflater() {
        return popup.getMenuInflater();
    }

    public Menu getMenu() {
        return popup.getMenu();
    }

    public void show() {
        popup.show();
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        popup.setOnMenuItemClickListener(listener == null ? null : listener::onMenuItemClick);
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        popup.setOnDismissListener(listener == null ? null : menu -> listener.onDismiss(this));
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public interface OnDismissListener {
        void onDismiss(PopupMenu popupMenu);
    }
}
