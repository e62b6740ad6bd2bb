/*
 * Shows a certificate's image attachments in a grid and lets the user add more from an image
 * picker. onCreate reads the "type" and "continuationId" extras, opens the certificate through
 * ItemCertInfo, and fills the adapter from the //Attachments/Attachment XML nodes via
 * addListItems. Picked images come back to onActivityResult, which appends one Attachment node per
 * image through addListItem, stores a copy or a downscaled JPEG in the app's certificates folder,
 * then rebuilds the list and selects a matching entry. Tapping a thumbnail opens
 * CertificateAttachmentsPager with the clicked grid position; pressing back writes the attachment
 * count into the certificate and returns RESULT_OK.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore.Images;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.FileOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CertificateAttachments extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * Request codes that let onActivityResult tell a picker result (101) from a pager result
	 * (102).
	 */
	public static final int ATTACHMENT_ADD_RETURN_VALUE = 101;
	public static final int ATTACHMENT_PAGER_RETURN_VALUE = 102;

	private ItemCertInfo m_CertInfo = null;
	private CertificateAttachmentsAdapter	m_ListAdapter;
	private GridView	m_GridView;
	/**
	 * True whenever the launching intent carries any "type" extra, whatever its value; it switches
	 * both the list filter and the Type written for new attachments between "3" and "1".
	 */
	private boolean m_bAttachmentDB = false;
	/**
	 * Stays empty unless a "continuationId" extra is supplied; in database mode only attachments
	 * with this ContinuationID are listed.
	 */
	private String m_szContinuationId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_attachments);

		// Initialises the global ImageLoader the adapter depends on, with a 50 MB disk cache and
		// LIFO ordering so the most recently requested thumbnails load first.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
		builder.threadPriority(Thread.NORM_PRIORITY - 2);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		builder.diskCacheSize(50 * 1024 * 1024);
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		builder.writeDebugLogs();

		ImageLoader.getInstance().init(builder.build());

		if(getIntent().getExtras() != null) {
            if(getIntent().getExtras().getString("type") != null)
                m_bAttachmentDB = true;
            if(getIntent().getExtras().getString("continuationId") != null)
                m_szContinuationId = getIntent().getExtras().getString("continuationId");
        }

		m_CertInfo = ItemCertInfo.getInstance(this, getIntent());

		// The certificate must be open before addListItems queries its XML.
		if(!m_CertInfo.IsOpen())
			m_CertInfo.CertificateOpen();

		m_ListAdapter = new CertificateAttachmentsAdapter(this);

		addListItems();

		m_GridView = (GridView)findViewById(R.id.list_items);
		m_GridView.setAdapter(m_ListAdapter);

		m_GridView.setOnItemClickListener(this);
	}

	/**
	 * Rebuilds the adapter from the XML: database mode keeps Type "3" nodes whose ContinuationID
	 * matches m_szContinuationId, otherwise only Type "1" nodes are kept, and a node is listed
	 * only if its Data is non-empty and contains a backslash.
	 */
	public void addListItems()
	{
		m_ListAdapter.removeAll();

		XMLNodeList NL = m_CertInfo.getNodesFromPath("//Attachments/Attachment");

		for(int i = 0; i < NL.getLength(); i++)
		{
			Node AttachmentNode = NL.item(i);

			String szAttachmentType = m_CertInfo.getNodeValue("Type", AttachmentNode);

			boolean bAdd = true;

			if(m_bAttachmentDB) {
			    bAdd = szAttachmentType.equals("3");

			    if(bAdd) {
                    String szContinuationID = m_CertInfo.getNodeValue("ContinuationID", AttachmentNode);
                    bAdd = szContinuationID.equals(m_szContinuationId);
                }
            }
            else
			    bAdd = szAttachmentType.equals("1");

			if(bAdd)
			{
				String szName = m_CertInfo.getNodeValue("Name", AttachmentNode);
				String szFile = m_CertInfo.getNodeValue("Data", AttachmentNode);

				if(!szFile.equals("") && szFile.indexOf("\\") != -1)
				{
					// Data is written as a backslash plus the file name, so for example
					// "\IMG_x.jpg" becomes "/IMG_x.jpg" before the file name is taken from it.
					szFile = szFile.replace("\\", "/");
					szFile = Common.FileGetName(szFile);

					// i is the node's position among all Attachment nodes, not its grid position,
					// because filtered-out nodes are skipped.
					m_ListAdapter.addItem(szName, szFile, i);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == ATTACHMENT_ADD_RETURN_VALUE)
		{
			if(resultCode == RESULT_OK)
			{
				if(data != null)
				{
					Cursor cursor;
					String[] columns = { Images.Media.DATA };

					String pathFile = "";

					// Multiple selections arrive as ClipData and a single one through getData;
					// each URI is queried for the MediaStore DATA column to get a file path, and
					// null paths are skipped.
					if(data.getClipData() != null)
					{
						for(int i = 0; i < data.getClipData().getItemCount(); i ++)
						{
							Uri uri = data.getClipData().getItemAt(i).getUri();

							cursor = getContentResolver().query(uri, columns, null, null, null);
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(columns[0]);
							pathFile = cursor.getString(columnIndex);
							if(pathFile != null)
								addListItem(pathFile);
							cursor.close();
						}
					}
					else
					{
						if(data.getData() != null)
						{
							cursor = getContentResolver().query(data.getData(), columns, null, null, null);
							int column_index = cursor.getColumnIndexOrThrow(columns[0]);

							cursor.moveToFirst();
							pathFile = cursor.getString(column_index);
							if(pathFile != null)
								addListItem(pathFile);
							cursor.close();
						}
					}

					// pathFile still holds the last path read, so the loop below selects at most
					// one entry, the one whose stored file name equals that path's file name.
					addListItems();

					for(int i = 0; i < m_ListAdapter.getCount(); i ++)
					{
						CertificateAttachmentsItem Attachment = m_ListAdapter.getItem(i);

						if(Attachment.getFile().equals(Common.FileGetName(pathFile)))
						{
							m_ListAdapter.setSelectedIndex(i);
							final int nIndex = i;
							// The scroll runs 100 ms later, after the grid has handled the data
							// change from addListItems.
							m_GridView.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									m_GridView.setSelection(nIndex);
								}
							}, 100);
							break;
						}
					}
				}
			}
		}
		else if(requestCode == ATTACHMENT_PAGER_RETURN_VALUE)
		{
			// The pager may have changed the attachments, so the list is reloaded from the XML.
			if (resultCode == RESULT_OK)
				addListItems();
		}
	}

	/**
	 * Adds an Attachment node named "IMG_" plus Common.GetDateCreated() plus the source extension,
	 * with Data set to a backslash plus that name, then writes the image under that name. The node
	 * is added even if saving the file fails.
	 */
	public void addListItem(String szFile)
	{
		String szName = "IMG_" + Common.GetDateCreated() + Common.FileGetExtension(szFile);

		Node AttachmentsNode = m_CertInfo.getNodeFromPath("//Attachments");

		if(AttachmentsNode == null)
		{
			Element Attachments = m_CertInfo.createElement("Attachments");
			m_CertInfo.getRoot().appendChild(Attachments);
		}

		// Re-queried so the reference points at the Attachments element when it was just created.
		AttachmentsNode = m_CertInfo.getNodeFromPath("//Attachments");
		
		Element Attachment = m_CertInfo.createElement("Attachment");
		AttachmentsNode.appendChild(Attachment);

		m_CertInfo.setNodeValue("Enabled", "1", Attachment);
		m_CertInfo.setNodeValue("CertificateID", "-1", Attachment);
		m_CertInfo.setNodeValue("ContinuationID", m_szContinuationId, Attachment);

		//Type 1 = attachment
        //Type 3 = dbase attachment

        if(m_bAttachmentDB)
		    m_CertInfo.setNodeValue("Type", "3", Attachment);
		else
		    m_CertInfo.setNodeValue("Type", "1", Attachment);

		m_CertInfo.setNodeValue("Name", szName, Attachment);
		m_CertInfo.setNodeValue("Data", "\\" + szName, Attachment);

		// "None" copies the file unchanged; "Super" bounds it to 800x600 and any other value to
		// 1024x768, and both re-encode it as JPEG at quality 80 while the name keeps the source
		// extension.
		String szCompression = Common.ReadSetting("Settings", "PrintAttachmentsCompress", "settings.xml", this);

		if(szCompression.equals("None"))
		{
			//If set to none then just copy the file to the new location

			if(!Common.FileCopy(szFile, Common.FileGetAppData(this) + "/certificates/" + szName, this))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Save Error");
				builder.setMessage("There was an error saving the selected file, please try again.");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				builder.setCancelable(true);
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
		else
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first decode only fills outWidth and outHeight and allocates no pixels, giving
			// calculateInSampleSize the source size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(szFile, options);

			if(szCompression.equals("Super"))
				options.inSampleSize = calculateInSampleSize(options, 800, 600);
			else
				options.inSampleSize = calculateInSampleSize(options, 1024, 768);

			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(szFile, options);

			try
			{
				// An image that cannot be decoded writes no file, and write errors are swallowed,
				// so in both cases the XML node has no file behind it.
				if(bitmap != null)
				{
					FileOutputStream Out = new FileOutputStream(Common.FileGetAppData(this) + "/certificates/" + szName);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, Out);
					Out.close();
				}
			}
			catch(Exception E)
			{

			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// Lets the adapter record the tapped position as its selection.
		m_ListAdapter.onItemClick(arg0, arg1, arg2, arg3);

		Intent nextScreen = new Intent(this, CertificateAttachmentsPager.class);
		// Forwards the same "data" parcelable and filter extras, plus the grid position as
		// "index".
		nextScreen.putExtra("data", (Parcelable) getIntent().getExtras().getParcelable("data"));
		nextScreen.putExtra("index", arg2);
        nextScreen.putExtra("type", getIntent().getStringExtra("type"));
        nextScreen.putExtra("continuationId", getIntent().getStringExtra("continuationId"));

		startActivityForResult(nextScreen, ATTACHMENT_PAGER_RETURN_VALUE);
	}

	@Override
	public void onBackPressed()
	{
		Common.HideKeyboard2(m_GridView, this);

		//Store the attachment count in the certificate
		
		XMLNodeList Attachments = m_CertInfo.getNodesFromPath("//Attachments/Attachment");
		// Counts every Attachment node, whatever its Type or ContinuationID, not just the listed
		// ones.
		m_CertInfo.CertificateWrite("Certificates", "Attachments", Integer.toString(Attachments.getLength()));

		Intent intent = new Intent();
		setResult(RESULT_OK, intent);

		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.certificate_attachments, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int nID = item.getItemId(); 
	    if (nID == R.id.item_addnew)
	    {
		    onButtonAdd();
	    	return true;
	    }
		return super.onOptionsItemSelected(item);
	}

	public void onButtonAdd()
	{
		// Because EXTRA_ALLOW_MULTIPLE is set, several images may come back as ClipData.
		Intent intent = new Intent(Intent.ACTION_PICK);

		intent.setType("image/*");

		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

		startActivityForResult(intent, ATTACHMENT_ADD_RETURN_VALUE);
	}
	
	/**
	 * Takes the smaller of the rounded height and width ratios. For 2000x1500 against 800x600,
	 * both ratios are 2.5 and round to 3; BitmapFactory rounds that down to the power of two 2. A
	 * one-sided overshoot such as 1100x300 against 1024x768 gives min(0, 1) = 0, which the decoder
	 * treats as 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int nReqWidth, int nReqHeight)
	{
	    final int nHeight = options.outHeight;
	    final int nWidth = options.outWidth;
	    int nSize = 1;

	    if(nHeight > nReqHeight || nWidth > nReqWidth)
	    {
	        final int nHalfHeight = Math.round((float)nHeight / (float)nReqHeight);
	        final int nHalfWidth = Math.round((float)nWidth / (float)nReqWidth);

	        nSize = nHalfHeight < nHalfWidth ? nHalfHeight : nHalfWidth;
	    }

	    return nSize; 
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Leaves the menu unchanged.
		return true;
	}
}
