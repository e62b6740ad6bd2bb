package dorlavia.co.uk.easycert;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import dorlavia.co.uk.common.Grid2ViewRecycler;
import dorlavia.co.uk.common.MainActivity;
import dorlavia.co.uk.common.R;

import standin.StandInServer;

/**
 * The app's start on this machine (not a test: it matches no *Test pattern and checks nothing).
 * Starts the stand-in server, launches MainActivitySplash as the launcher does, lets it hand over
 * to MainActivity, prints the page titles and the New Certificate rows, and writes the screen to
 * target/start-screen.png. Run:
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		// A device's shared storage, where the app keeps its data folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer.start(StandInServer.PORT, new File("target/standin-server"));
		System.out.println("Stand-in server on http://localhost:" + StandInServer.PORT + " (data in target/standin-server)");

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivitySplash splash = Robolectric.buildActivity(MainActivitySplash.class, launcher).setup().get();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash finished: " + splash.isFinishing() + ", hands over to " + next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

		ViewPager pager = main.findViewById(R.id.pager);
		System.out.println("Title: " + main.getTitle());
		for(int nPage = 0; nPage < pager.getAdapter().getCount(); nPage++)
			System.out.println("Page " + nPage + (nPage == pager.getCurrentItem() ? " (shown)" : "") + ": " + pager.getAdapter().getPageTitle(nPage));

		Grid2ViewRecycler grid = main.findViewById(R.id.gridview);
		System.out.println("New Certificate grid, " + grid.getItemCount() + " rows:");
		for(int nRow = 0; nRow < grid.getItemCount(); nRow++)
			System.out.println((grid.getItemViewType(nRow) == 1 ? "  == " : "     ") + grid.getItemText(nRow));

		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen written to " + png.getPath() + " (" + screen.getWidth() + "x" + screen.getHeight() + ")");
	}
}
