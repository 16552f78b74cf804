/*
 * Shows the help screen. onCreate inflates the layout, wires the back button and the header title,
 * and hides the loading view. onStart then attaches a HelpAdapter that lists tutorial categories.
 */
package com.app.fragment.homePackage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.homePackage.helpHome.HelpAdapter;
import com.app.pogo91.R;

public class HelpActivity extends AppCompatActivity {
    RecyclerView help_RecyclerView;
    HelpAdapter helpAdapter = null;
    LinearLayout loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception thrown during setup, including one from super.onCreate, is printed and not
        // rethrown.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_help);
            help_RecyclerView = findViewById(R.id.help_RecyclerView_ID);
            loader = findViewById(R.id.loadingInView_LinearLayout_ID);
            findViewById(R.id.img_back).setOnClickListener(view -> onBackPressed());
            ((TextView) findViewById(R.id.txt_header)).setText(getString(R.string.str_help));
            loader.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each return to the screen builds a new HelpAdapter. Its
        // constructor reloads the category list from the database, and it starts with no category
        // expanded.
        help_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        helpAdapter = new HelpAdapter(this, getSupportFragmentManager());
        help_RecyclerView.setAdapter(helpAdapter);
    }
}
