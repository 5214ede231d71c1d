package net.belsara;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a list of entries, each opening one of the app's top-level screens.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	private final List<String> labels = new ArrayList<String>();
	private final List<Intent> intents = new ArrayList<Intent>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ListView entries = (ListView) findViewById(R.id.main_entries);
		entries.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		entries.setOnItemClickListener(this);
	}

	private void addEntry(String label, Intent intent) {
		labels.add(label);
		intents.add(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(intents.get(position));
	}
}
