/*
 * Backs the attachments grid with a list of CertificateAttachmentsItem entries filled through
 * addItem, plus a selected index where -1 means none. getView loads each thumbnail from the app's
 * certificates folder through the shared ImageLoader, which must already be initialised, and shows
 * a progress bar while it loads. Every selection change or clear calls notifyDataSetChanged so the
 * grid redraws.
 */
package dorlavia.co.uk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CertificateAttachmentsAdapter extends BaseAdapter
{
	private	LayoutInflater		m_Inflater;
	public List<CertificateAttachmentsItem> m_ListItems;
	private Context				m_Context;
	/**
	 * Not bounds-checked, so it must be -1 or a valid position when getSelectedItem is called.
	 */
	int m_nSelectedIndex;
	private DisplayImageOptions options;

	/**
	 * Creates a new instance of CertificateAttachmentsAdapter
	 */
	public CertificateAttachmentsAdapter(Context Context)
	{
		m_Context = Context;
		m_Inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_ListItems = new ArrayList<CertificateAttachmentsItem>();
		m_nSelectedIndex = -1;

		// Stub, empty and error drawables cover loading and failures; RGB_565 uses 2 bytes per
		// pixel instead of ARGB_8888's 4, and considerExifParams applies the stored rotation.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public int addItem(String szText, String szFile, int nXMLIndex)
	{
		CertificateAttachmentsItem aItem = new CertificateAttachmentsItem();
		aItem.setText(szText);
		aItem.setFile(szFile);
		aItem.setXMLIndex(nXMLIndex);
		m_ListItems.add(aItem);
		// Returns the new item's position in the grid.
		return m_ListItems.size()-1;
	}

    /**
     * Stored as the row's tag, so recycled rows reuse their looked-up child views.
     */
    static class ViewHolder
	{
        ImageView imageView;
		ProgressBar progressBar;
    }
	
	@Override
	public View getView(final int nIndex, View convertView, ViewGroup parent)
	{
		final CertificateAttachmentsItem aItem = (CertificateAttachmentsItem)m_ListItems.get(nIndex);
        final ViewHolder holder;
		View row;

        if(convertView == null)
		{
			//Setup the view holder
			holder = new ViewHolder();

			row = m_Inflater.inflate(R.layout.certificate_attachmentsitem, null);

			holder.imageView = (ImageView)row.findViewById(R.id.image);
			holder.progressBar = (ProgressBar)row.findViewById(R.id.progress);

			row.setTag(holder);
        }
		else
		{
            holder = (ViewHolder) convertView.getTag();

			row = convertView;
		}

		// Each load resets and shows the bar, and both completion and failure hide it.
		ImageLoader.getInstance().displayImage("file:///" + Common.FileGetAppData(m_Context) + "/certificates/" + aItem.getFile(), holder.imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				holder.progressBar.setProgress(0);
				holder.progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				holder.progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				holder.progressBar.setVisibility(View.GONE);
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				// Converts bytes read to a percentage, for example 512 of 2048 gives 25.
				holder.progressBar.setProgress(Math.round(100.0f * current / total));
			}
		});

		return row;
	}
	
	@Override
	public int getCount()
	{
		return m_ListItems.size();
	}
	
	@Override
	public long getItemId(int nIndex)
	{
		// Every item reports id 0.
		return 0;
	}
	
	@Override
	public CertificateAttachmentsItem getItem(int nIndex)
	{
		return m_ListItems.get(nIndex);
	}
	
	public CertificateAttachmentsItem getSelectedItem()
	{
		if(m_nSelectedIndex == -1)
			return null;
		
		return m_ListItems.get(m_nSelectedIndex);
	}
	
	public int getSelectedIndex()
	{
		return m_nSelectedIndex;
	}
	
	public void setSelectedIndex(int nIndex)
	{
		m_nSelectedIndex = nIndex;
		refresh();
	}
	
	public void removeAll()
	{
		// Passing the list to its own removeAll empties it, and the selection is reset because the
		// old positions no longer exist.
		m_ListItems.removeAll(m_ListItems);
		m_nSelectedIndex = -1;
		refresh();
	}
	
	public void refresh()
	{
		notifyDataSetChanged();
	}
	
	/**
	 * Records the tapped position as the selection and redraws the grid.
	 */
	public void onItemClick(AdapterView<?> arg0, final View row, final int nIndex, long arg3)
	{
		m_nSelectedIndex = nIndex;
		refresh();
	}
}
