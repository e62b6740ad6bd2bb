/*
 * Holds the five child views of one grid row, found by id once when the holder is built so that
 * binding code can set them directly; any id the inflated layout lacks leaves its field null.
 */
package dorlavia.co.uk.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class Grid2ViewHolder extends RecyclerView.ViewHolder
{

    public ImageView image;
    public ImageView overlay;
    public TextView text;
    public TextView info;
    public EditText value;

    public Grid2ViewHolder(View itemView)
    {
        super(itemView);

        image = (ImageView)itemView.findViewById(R.id.image);
        overlay = (ImageView)itemView.findViewById(R.id.overlay);
        text = (TextView)itemView.findViewById(R.id.text);
        info = (TextView)itemView.findViewById(R.id.info);
        value = (EditText) itemView.findViewById(R.id.value);
    }
}
