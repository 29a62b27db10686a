// Stand-in for the CountryPicker library (com.sahooz.library.countrypicker), written for this
// project: a plain list of the loaded countries; a tap returns "+code" in the "area_code" extra.
package com.sahooz.library.countrypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Country> countries;
        synchronized (Country.loaded) {
            countries = new ArrayList<>(Country.loaded);
        }
        if (countries.isEmpty()) {
            try {
                countries = Country.load(this, Language.ENGLISH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<Country>(this, 0, countries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                row.setPadding(pad, pad, pad, pad);
                Country country = getItem(position);
                row.setText(country.name + "  +" + country.code);
                return row;
            }
        });
        final List<Country> shown = countries;
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("area_code", "+" + shown.get(position).code));
            finish();
        });
        setContentView(list);
    }
}
