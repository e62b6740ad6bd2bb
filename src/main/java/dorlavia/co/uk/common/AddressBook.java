package dorlavia.co.uk.common;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written (see the issues)
public class AddressBook extends AppCompatActivity
{
	public static final int VIEW_LOCAL_ALL = 0;
	public static final int VIEW_LOCAL_CLIENT = 1;
	public static final int VIEW_LOCAL_INSTALLATION = 2;
	public static final int VIEW_SHARED_CLIENT = 3;
	public static final int VIEW_SHARED_INSTALLATION = 4;
}
