/*
 * Shows a certificate's photo attachments as swipeable full-screen pages and lets the user delete,
 * rename or rotate the one on screen. onCreate opens the certificate record, and addListItems
 * walks its Attachment nodes, keeping those of the wanted type and storing each one's name, file
 * name and position in the full node list in the ImageAdapter. Each edit looks up the item on the
 * current page, then either changes the XML node found by that stored position or rewrites the
 * image file. Delete and rotate then rebuild the list and reattach the adapter so the pages match
 * the new data. Any edit sets a flag that onBackPressed turns into RESULT_OK for the caller.
 */
package dorlavia.co.uk.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class CertificateAttachmentsPager extends AppCompatActivity implements ViewPager.OnPageChangeListener 
{
	/**
	 * Ids for the entries of the options dialog; onButtonOptions maps a clicked entry back to its
	 * action by comparing against these values.
	 */
	private static final int MENU_ITEM_DELETE		= 1001;
	private static final int MENU_ITEM_RENAME		= 1002;
	private static final int MENU_ITEM_ROTATELEFT	= 1003;
	private static final int MENU_ITEM_ROTATERIGHT	= 1004;

	private ImageAdapter m_ListAdapter;
	private ItemCertInfo m_CertInfo = null;
	/**
	 * True when the launching intent carries a "type" extra, whatever its value; addListItems then
	 * shows type 3 attachments for one continuation instead of type 1 attachments.
	 */
	private boolean m_szAttachmentDB = false;
	/**
	 * Only read when m_szAttachmentDB is true, to keep attachments whose ContinuationID equals
	 * this value.
	 */
	private String m_szContinuationId = "";
	/**
	 * Set by delete, rename and both rotations; onBackPressed reports it to the caller as the
	 * activity result.
	 */
	private boolean m_bRefreshNeeded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificate_attachmentspager);

        if (this.getIntent().getExtras() != null)
        {
			if (this.getIntent().getExtras().getString("type") != null)
			{
				m_szAttachmentDB = true;
			}

			if (this.getIntent().getExtras().getString("continuationId") != null)
			{
				m_szContinuationId = this.getIntent().getExtras().getString("continuationId");
			}
		}

		// The certificate must be open before addListItems queries its nodes, so it is opened here
		// if it is not already.
		m_CertInfo = ItemCertInfo.getInstance(this, this.getIntent());
		if (m_CertInfo.IsOpen() == false)
		{
			m_CertInfo.CertificateOpen();
		}

		m_ListAdapter = new ImageAdapter(this);
		addListItems();

		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(m_ListAdapter);
		// The starting page comes from the "index" extra, defaulting to the first page.
		pager.setCurrentItem(this.getIntent().getExtras().getInt("index", 0));
		pager.addOnPageChangeListener(this);
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// Builds a one-based title from the position the pager reports, so position 1 of 5 pages
		// reads "Attachment 2 of 5".
		setTitle("Attachment " + (position + 1) + " of " + m_ListAdapter.getCount());
	}

	@Override
	public void onPageSelected(int position)
	{
		// Nothing to do
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Nothing to do
	}

	/**
	 * Adds items into the image list
	 */

	public void addListItems()
	{
		// Clears the adapter first, so each call rebuilds the page list from the XML rather than
		// appending to it.
		m_ListAdapter.removeAll();

		XMLNodeList nodeList = m_CertInfo.getNodesFromPath("//Attachments/Attachment");
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node node = nodeList.item(i);
			String szType = m_CertInfo.getNodeValue("Type", node);
			// Picks the filter by mode: normally only Type "1" nodes pass; in attachment DB mode a
			// node needs Type "3" and a ContinuationID equal to m_szContinuationId.
			if (!m_szAttachmentDB ? szType.equals("1") : (szType.equals("3") && m_CertInfo.getNodeValue("ContinuationID", node).equals(m_szContinuationId)))
			{
				String szName = m_CertInfo.getNodeValue("Name", node);
				String szPhotoPath = m_CertInfo.getNodeValue("Data", node);
				if (!szPhotoPath.equals(""))
				{
					// Only paths containing a backslash are added; after converting them to
					// forward slashes only the file name is kept, and the image is later looked up
					// under the app's certificates folder.
					if (szPhotoPath.indexOf("\\") != -1)
					{
						szPhotoPath = szPhotoPath.replace("\\", "/");
						String szFileName = Common.FileGetName(szPhotoPath);
						// Stores i, the node's position among all Attachment nodes (not its page
						// number), so later edits can find the same node again in a fresh node
						// list.
						m_ListAdapter.addItem(szName, szFileName, i);
					}
				}
			}
		}
	}

	/**
	 * When the user navigates back, tells the caller whether the attachments were changed
	 */

	@Override
	public void onBackPressed()
	{
		Intent resultIntent = new Intent();
		// Tells the caller whether it should reload, based on whether any edit happened while this
		// screen was open.
		if (m_bRefreshNeeded)
		{
			setResult(RESULT_OK, resultIntent);
		}
		else
		{
			setResult(RESULT_CANCELED, resultIntent);
		}
		super.onBackPressed();
	}

	/**
	 * Called when the delete button is pressed
	 */

	public void onButtonDelete()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage("Are you sure you want to delete the selected attachment?");
		builder.setPositiveButton("No", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		// The button labelled "Yes" is the one that goes on to onButtonDelete2; the "No" button
		// just cancels the dialog.
		builder.setNegativeButton("Yes", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				onButtonDelete2();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}

	/**
	 * Called when the user acknowledges the removal of the attachment
	 */

	public void onButtonDelete2()
	{
		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// getItem returns null when the pager has no valid page, for example after the last
		// attachment is deleted, which ends the method.
		CertificateAttachmentsItem item = m_ListAdapter.getItem(pager.getCurrentItem());
		if (item == null)
		{
			return;
		}

		// Remove the attachment from the certificate

		XMLNodeList nodeList = m_CertInfo.getNodesFromPath("//Attachments/Attachment");
		// Looks the node up by the position saved in addListItems; the check skips removal when
		// the XML now holds fewer Attachment nodes than that position.
		if (item.getXMLIndex() < nodeList.getLength())
		{
			Node node = nodeList.item(item.getXMLIndex());
			node.getParentNode().removeChild(node);
		}

		// Refresh the image list

		int index = pager.getCurrentItem();
		// Rebuilding is required because removing a node shifts the positions stored in later
		// items; setting the adapter again makes the pager recreate its pages.
		addListItems();

		pager.setAdapter(m_ListAdapter);
		// Moves back one page where possible: deleting the third of four pages (index 2) shows
		// index 1. Deleting index 0 stays at 0, and setCurrentItem is skipped when nothing
		// remains.
		if (index > 0)
		{
			index--;
		}
		if (index < m_ListAdapter.getCount())
		{
			pager.setCurrentItem(index);
		}

		m_bRefreshNeeded = true;
	}

	/**
	 * Called when the rename button is pressed
	 */

	public void onButtonRename()
	{
		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		CertificateAttachmentsItem item = m_ListAdapter.getItem(pager.getCurrentItem());
		if (item == null)
		{
			return;
		}

		LayoutInflater li = LayoutInflater.from(this);
		final View promptView = li.inflate(R.layout.dialog_multiline_prompt, null);

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setView(promptView);

		final EditText input = (EditText)promptView.findViewById(R.id.userInput);
		// Starts with the current name and places the cursor at its end.
		input.setText(item.getText());
		input.setSelection(input.getText().length());
		input.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(final View v, final boolean hasFocus)
			{
				if(hasFocus)
				{
	        		// Forces the soft keyboard open as soon as the text field gains focus.
	        		final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
	        		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}
		});

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				Common.HideKeyboard2(promptView, promptView.getContext());

				// Fetches the item on the current page again when OK is pressed and stops if none
				// is there.
				final CertificateAttachmentsItem item = m_ListAdapter.getItem(pager.getCurrentItem());
				if (item == null)
				{
					return;
				}

				// Updates both the in-memory item and the Name node of the matching Attachment, so
				// the two stay in step without a rebuild.
				item.setText(input.getText().toString());

				XMLNodeList nodeList = m_CertInfo.getNodesFromPath("//Attachments/Attachment");
				if (item.getXMLIndex() < nodeList.getLength())
				{
					Node node = nodeList.item(item.getXMLIndex());
					m_CertInfo.setNodeValue("Name", input.getText().toString(), node);
				}
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				Common.HideKeyboard2(promptView, promptView.getContext());
			}
		});

		builder.show();
		// The flag is set once the dialog is shown, before the user picks OK or Cancel.
		m_bRefreshNeeded = true;
	}

	/**
	 * Called when the option button is pressed
	 */

	public void onButtonOptions()
	{
		final LayoutInflater li = LayoutInflater.from(this);
		final View promptView = li.inflate(R.layout.dialog_options, null);

		final ListView listView = (ListView)promptView.findViewById(R.id.list_items);
		final ControlDialogOptionsAdapter mListAdapter = new ControlDialogOptionsAdapter(this);
		mListAdapter.addItem("Delete", MENU_ITEM_DELETE);
		mListAdapter.addItem("Rename", MENU_ITEM_RENAME);
		mListAdapter.addItem("Rotate Left", MENU_ITEM_ROTATELEFT);
		mListAdapter.addItem("Rotate Right", MENU_ITEM_ROTATERIGHT);

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options");
		builder.setView(promptView);
		final AlertDialog dialog = builder.create();

		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> a, View v, int i, long l)
			{
				// When the options adapter's own onItemClick returns true, the click is treated as
				// handled there and the dialog stays open.
				if (mListAdapter.onItemClick(a, v, i, l, dialog))
				{
					return;
				}

	        	dialog.dismiss();
	        	// The data stored with each entry is one of the MENU_ITEM ids added above, so it
	        	// selects the action.
	        	final int id = mListAdapter.getItemData(i);
	        	if (id == MENU_ITEM_DELETE)
	        	{
	        		onButtonDelete();
	        	}
	        	else if (id == MENU_ITEM_RENAME)
	        	{
	        		onButtonRename();
	        	}
				else if (id == MENU_ITEM_ROTATELEFT)
	       		{
	       			onButtonRotateLeft();
	       		}
				else if (id == MENU_ITEM_ROTATERIGHT)
	       		{
	       			onButtonRotateRight();
	       		}
			}
		});

		// Show the dialog

		dialog.show();
	}

	/**
	 * Called when the rotate left button is pressed
	 */

	public void onButtonRotateLeft()
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		final ViewPager pager = (ViewPager) findViewById(R.id.pager);

		// Both image loader caches are cleared because the file is overwritten below; otherwise
		// recreated pages could show the cached, unrotated bitmap, as the adapter caches on disk.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();

		CertificateAttachmentsItem item = m_ListAdapter.getItem(pager.getCurrentItem());
		if (item == null)
		{
			return;
		}

		// Load the file itself, if possible

		Bitmap sourceBitmap = BitmapFactory.decodeFile(Common.FileGetAppData(this) + "/certificates/" + item.getFile(), options);
		// An unreadable or missing file leaves everything unchanged, including the refresh flag.
		if (sourceBitmap == null)
		{
			return;
		}

		Matrix matrix = new Matrix();	
		// A 270 degree rotation turns the image a quarter turn counter-clockwise.
		matrix.postRotate(270);

		try
		{
			Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
			FileOutputStream out = new FileOutputStream(Common.FileGetAppData(this) + "/certificates/" + item.getFile());
			// Overwrites the original file with a JPEG at quality 80, so each rotation re-encodes
			// the image.
			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
		}
		catch (Exception e)
		{
			// A failure while writing returns before the pages are rebuilt and before the refresh
			// flag is set.
			return;
		}

		final int index = pager.getCurrentItem();
		addListItems();

		// Setting the adapter again makes the pager recreate its pages, which reloads the
		// rewritten file; the same page is then restored.
		pager.setAdapter(m_ListAdapter);
		pager.setCurrentItem(index);

		m_bRefreshNeeded = true;
	}

	/**
	 * Called when the rotate right button is pressed
	 */

	public void onButtonRotateRight()
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		final ViewPager pager = (ViewPager) findViewById(R.id.pager);

		// Same steps as onButtonRotateLeft but with a 90 degree rotation, a quarter turn
		// clockwise; the caches are cleared for the same reason.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();

		CertificateAttachmentsItem item = m_ListAdapter.getItem(pager.getCurrentItem());
		if (item == null)
		{
			return;
		}

		// Load the file itself, if possible

		Bitmap sourceBitmap = BitmapFactory.decodeFile(Common.FileGetAppData(this) + "/certificates/" + item.getFile(), options);
		if (sourceBitmap == null)
		{
			return;
		}

		Matrix matrix = new Matrix();	
		matrix.postRotate(90);

		try
		{
			Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
			FileOutputStream out = new FileOutputStream(Common.FileGetAppData(this) + "/certificates/" + item.getFile());
			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
		}
		catch (Exception e)
		{
			return;
		}

		final int index = pager.getCurrentItem();
		addListItems();

		pager.setAdapter(m_ListAdapter);
		pager.setCurrentItem(index);

		m_bRefreshNeeded = true;
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
	{
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.certificate_attachmentspager, menu);
		return true;
	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Three toolbar items are handled here; rotation is reached only through the options
		// dialog, and any other item goes to the superclass.
		if (item.getItemId() == R.id.item_delete)
		{
			onButtonDelete();
			return true;
		}
		else if (item.getItemId() == R.id.item_rename)
		{
			onButtonRename();
			return true;
		}
		else if (item.getItemId() == R.id.item_options)
		{
			onButtonOptions();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Pager adapter showing the attachment images
	 */

	private static class ImageAdapter extends PagerAdapter
	{
		private Context m_Context;
		private LayoutInflater inflater;
		/**
		 * One entry per page, in page order; positions here are page numbers, while each item's
		 * XML index refers to the full node list.
		 */
		private List<CertificateAttachmentsItem> m_ListItems;
		private DisplayImageOptions options;

		ImageAdapter(Context context)
		{
			m_Context = context;
			inflater = LayoutInflater.from(context);
			m_ListItems = new ArrayList<CertificateAttachmentsItem>();

			// Images are decoded as RGB_565, two bytes per pixel, honour EXIF orientation, are
			// cached on disk and fade in over 300 ms.
			options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		}

		public int addItem(String szText, String szDescription, int iXMLIndex)
		{
			CertificateAttachmentsItem item = new CertificateAttachmentsItem();
			item.setText(szText);
			item.setFile(szDescription);
			item.setXMLIndex(iXMLIndex);
			m_ListItems.add(item);
			// Returns the new item's page position, for example 0 for the first item added.
			return (int)(m_ListItems.size() - 1);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}

		/**
		 * Get the current item count
		 */

		@Override
		public int getCount()
		{
			return m_ListItems.size();
		}

		/**
		 * Gets a specific item
		 */

		public CertificateAttachmentsItem getItem(int position)
		{
			// Any position outside the list, including every position when it is empty, yields
			// null instead of an exception.
			if (position < 0 || position > (m_ListItems.size() - 1))
			{
				return null;
			}
			return m_ListItems.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position)
		{
			CertificateAttachmentsItem item = m_ListItems.get(position);

			View imageLayout = inflater.inflate(R.layout.certificate_attachmentspageritem, view, false);
			final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.progress);

			// Builds a file URI from the app data folder and the stored file name for the image
			// loader.
			String szFile = "file:///" + Common.FileGetAppData(m_Context) + "/certificates/" + item.getFile();
			ImageLoader.getInstance().displayImage(szFile, imageView, options, new SimpleImageLoadingListener()
			{
				@Override
				public void onLoadingStarted(String imageUri, View view)
				{
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason)
				{
					String message = null;
					// Turns the loader's failure type into a short message shown as a toast before
					// the spinner is hidden.
					switch (failReason.getType())
					{
						case IO_ERROR:
							message = "Input/Output error";
							break;

						case DECODING_ERROR:
							message = "Image can't be decoded";
							break;

						case NETWORK_DENIED:
							message = "Downloads are denied";
							break;

						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;

						case UNKNOWN:
							message = "Unknown error";
							break;
					}

					Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					spinner.setVisibility(View.GONE);
				}
			});

			// The inflated page is both added to the container and returned as the key object,
			// which is why isViewFromObject compares the view with it directly.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view.equals(object);
		}

		public void removeAll()
		{
			// Removing the list from itself empties it.
			m_ListItems.removeAll(m_ListItems);
		}

		public void refresh()
		{
			notifyDataSetChanged();
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader)
		{
		}

		/**
		 * No pager state is saved or restored by this adapter; the page list is rebuilt from the
		 * XML in onCreate.
		 */
		@Override
		public Parcelable saveState()
		{
			return null;
		}
	}
}
