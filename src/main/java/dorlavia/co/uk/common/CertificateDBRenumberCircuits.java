/*
 * Asks for a number of ways and a board phase through two combo rows, and returns them to the
 * caller when back is pressed. The rows sit at fixed adapter positions: 0 is the header, 1 is ways
 * and 2 is phase, and onBackPressed reads them by those positions. Back is blocked with an alert
 * while the ways value is empty. Otherwise the values go back as "circuitno" and "phase" extras
 * with RESULT_OK, and the phase may be empty.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class CertificateDBRenumberCircuits extends AppCompatActivity implements
		AdapterView.OnItemClickListener
{
	private ListView m_ListView;
	private MultiListAdapter m_ListAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.certificate_defaultitem);
		m_ListAdapter = new MultiListAdapter(this);
		m_ListAdapter.addItemTableHeader("You can use the options below to renumber the current circuits list.");
		// Row order matters, because onBackPressed reads ways from position 1 and phase from
		// position 2.
		m_ListAdapter.addItemComboRight("Number of Ways:", "", "NumberList1");
		m_ListAdapter.addItemComboRight("Board Phase:", "", "CircuitPhase");
		m_ListView = (ListView) findViewById(R.id.list_items);
		m_ListView.setAdapter(m_ListAdapter);
		m_ListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Results are passed to the adapter so its combo rows can take the values picked in the
		// screens they launched.
		if (!m_ListAdapter.onActivityResult(requestCode, resultCode, intent))
		{
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			m_ListAdapter.hideKeyboards(m_ListView);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		m_ListAdapter.onItemClick(parent, view, position, id);
	}
	
	@Override
	public void onBackPressed()
	{
		m_ListAdapter.hideKeyboards(m_ListView);
		// Only the ways value is required; an empty phase is still returned.
		if (m_ListAdapter.getItemValue(1).equals(""))
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.app_name);
			alert.setMessage("You must enter a valid number of ways to continue.");
		    	    
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
		    {
		        public void onClick(DialogInterface dialog, int whichButton)
		        {
		        	dialog.cancel();
		        }
		    });
		    
			alert.setCancelable(true);
		    
		    AlertDialog dialog = alert.create();
		    dialog.show();
		    // Returning here skips super.onBackPressed, so the screen stays open until a number of
		    // ways is chosen.
		    return;
		}
		
		Intent intent = new Intent();
		intent.putExtra("circuitno", m_ListAdapter.getItemValue(1));
		intent.putExtra("phase", m_ListAdapter.getItemValue(2));
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}
}
