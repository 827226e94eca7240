/*
 * Test screen that sets up a toolbar sort menu, a navigation drawer and a spinner. onCreate
 * inflates the layout, then setupSortMenu checks the menu item that matches the stored default
 * sort and shows or hides the notification item. setupDrawer then links the toolbar icon to the
 * drawer. The spinner is filled from wf0.a(this). Tapping a menu item hides it, and picking a
 * drawer item only closes the drawer.
 */
package com.pellato.global.views;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import okhttp3.internal.DefaultSortPrefs;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.wf0;

import ru.dalsanix.khd.apk.R;

public class Test extends AppCompatActivity implements ActionMenuView.OnMenuItemClickListener, NavigationView.OnNavigationItemSelectedListener {
    ActionMenuView toolbarMenu;
    DrawerLayout drawerLayout;

    private void setupDrawer() {
        ImageView drawerToggler = findViewById(R.id.iv_toolbar_home);
        drawerLayout = findViewById(R.id.drawer_layout_test);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setVerticalScrollBarEnabled(false);
        drawerToggler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same gravity value is used here and in closeDrawer, so both calls act on the
                // same side's drawer.
                drawerLayout.openDrawer(8388611, true);
            }
        });
    }

    /**
     * The listener is set on the ActionMenuView and filmix_main is inflated into its own menu, so
     * the items appear in that view rather than the action bar.
     */
    private void setupSortMenu() {
        toolbarMenu = findViewById(R.id.amvMenu);
        Menu menu = toolbarMenu.getMenu();
        toolbarMenu.setOnMenuItemClickListener(this);
        getMenuInflater().inflate(R.menu.filmix_main, menu);
        // The stored sort key is first mapped to an index and then to a menu item. For example,
        // "news_read" gives 3, which checks menu_sorting_views. An unknown key leaves the index at
        // -1, so no item is checked.
        int index = -1;
        switch (DefaultSortPrefs.getDefaultSortBy(this)) {
            case "date":
                index = 0;
                break;
            case "year":
                index = 1;
                break;
            case "rating":
                index = 2;
                break;
            case "news_read":
                index = 3;
                break;
            case "comm_num":
                index = 4;
                break;
            case "title":
                index = 5;
                break;
        }
        switch (index) {
            case 0:
                menu.findItem(R.id.menu_sorting_date).setChecked(true);
                break;
            case 1:
                menu.findItem(R.id.menu_sorting_year).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.menu_sorting_rating).setChecked(true);
                break;
            case 3:
                menu.findItem(R.id.menu_sorting_views).setChecked(true);
                break;
            case 4:
                menu.findItem(R.id.menu_sorting_comments).setChecked(true);
                break;
            case 5:
                menu.findItem(R.id.menu_sorting_abc).setChecked(true);
                break;
        }
        // The notification item is shown only while FilmixPrefs.isFilmixUserPresent is true.
        if (FilmixPrefs.isFilmixUserPresent(this)) {
            menu.findItem(R.id.ic_notification).setVisible(true);
        } else {
            menu.findItem(R.id.ic_notification).setVisible(false);
        }
    }

    @Override // com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any selected item closes the drawer; returning true marks the item as the selected one.
        drawerLayout.closeDrawer(8388611, true);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setupSortMenu();
        setupDrawer();
        // The spinner uses one layout for the closed view and another for its dropdown rows.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.spinner_item, wf0.a(this));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        ((Spinner) findViewById(R.id.topbar_items)).setAdapter(adapter);
    }

    @Override // androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem item) {
        // Any tapped item is hidden; nothing shown here makes it visible again.
        toolbarMenu.getMenu().findItem(item.getItemId()).setVisible(false);
        return true;
    }
}
