/*
 * Binds a list of meditation beans to list rows and opens a detail screen when a row is tapped.
 * The constructor stores the list and activity and loads the font once. getView inflates a row,
 * fills its title, duration, stars and icon from the bean, and loads its picture through
 * ImageLoader. onItemClick reads the bean at the tapped position and passes its title, image name
 * and audio name to MeditationDetailScreen.
 */
package torretro.meditation.music.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import torretro.meditation.music.app.MeditationDetailScreen;
import torretro.meditation.music.app.R;
import torretro.meditation.music.app.bean.Meditationbean;

import java.util.List;

public class ListDataAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	/**
	 * The caller's list is held by reference, not copied. Row count, row content and click lookups
	 * all index this same list, so positions must lie within its size.
	 */
	private List<Meditationbean> mMediList = null;
	/**
	 * Held as an Activity because the constructor reads its assets and onItemClick starts the
	 * detail screen from it.
	 */
	private Activity mContext = null;
	private LayoutInflater mInflater = null;
	private DisplayImageOptions options;
	private Typeface	mTypeFace;
	public static  int currentIndex = 0 ;

	public ListDataAdapter(List<Meditationbean> mediList, Activity mainActivity) {
		mMediList = mediList;
		mContext = mainActivity;
		mInflater = LayoutInflater.from(mContext);
		// Created once here and applied to both text views of every row in getView.
		mTypeFace = Typeface.createFromAsset(mContext.getAssets(),"YWFT-Absent-Grotesque-Bold.otf");
	}
	
	@Override
	public int getCount() {
		return mMediList.size();
	}

	@Override
	public Meditationbean getItem(int position) {
		return mMediList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id matches its bean only while the list order
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		// 0. initialize some local variables for later use
		ViewHolder viewHolder = null;
		View view = null; // a fresh row view is inflated for every call
		Meditationbean bean = mMediList.get(position);

		// Each image request shows the green background while loading, when the URI is empty and
		// when loading fails. resetViewBeforeLoading clears any earlier bitmap first.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true).resetViewBeforeLoading(true)
		.showImageForEmptyUri(R.drawable.greenbg)
		.showImageOnFail(R.drawable.greenbg)
		.showImageOnLoading(R.drawable.greenbg)
		.postProcessor(new BitmapProcessor() {
			@Override
			public Bitmap process(Bitmap bmp) {
				// Each decoded bitmap is stretched to exactly 735 by 255 pixels, whatever its
				// aspect ratio. The false flag turns off filtering during the scale.
				return Bitmap.createScaledBitmap(bmp, 735, 255, false);
			}
		})
		.build();

		ImageLoader imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton and must be initialised before displayImage is
		// called below.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

		// 1. Check whether a row view exists yet
		if (view == null) {
			// 2. Get rowView from inflater

			view = mInflater.inflate(R.layout.list_row, null);

			// 3. Creates a ViewHolder and store references to the child
			// views
			// we want to bind data to.
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) view.findViewById(R.id.title);
			viewHolder.duration = (TextView) view.findViewById(R.id.detail);
			viewHolder.image = (ImageView) view.findViewById(R.id.imgLoder);
			viewHolder.imageIcon = (ImageView) view.findViewById(R.id.imgIcon);
			viewHolder.star_1 = (ImageView) view.findViewById(R.id.star_1);
			viewHolder.star_2 = (ImageView) view.findViewById(R.id.star_2);
			viewHolder.star_3 = (ImageView) view.findViewById(R.id.star_3);
			viewHolder.star_4 = (ImageView) view.findViewById(R.id.star_4);
			viewHolder.star_5 = (ImageView) view.findViewById(R.id.star_5);

			view.setTag(viewHolder);

		} else {
			// 4. Re-use the existing ViewHolder
			viewHolder = (ViewHolder) view.getTag();
		}

		// The star count is compared as text. A value from "1" to "5" fills that many stars from
		// the left and picks an icon. Any other string leaves the stars and icon untouched, and a
		// null count throws here.
		if (bean.getStarCount().equals("1")) {
			viewHolder.star_1.setBackgroundResource(R.drawable.greenstar);
			viewHolder.imageIcon.setBackgroundResource(R.drawable.ic_medi_1);
		}
		

		else if (bean.getStarCount().equals("2")) {
			viewHolder.star_1.setBackgroundResource(R.drawable.greenstar);
			viewHolder.star_2.setBackgroundResource(R.drawable.greenstar);
			viewHolder.imageIcon.setBackgroundResource(R.drawable.ic_madi_2);
		} 

		else if (bean.getStarCount().equals("3")) {
			viewHolder.star_1.setBackgroundResource(R.drawable.greenstar);
			viewHolder.star_2.setBackgroundResource(R.drawable.greenstar);
			viewHolder.star_3.setBackgroundResource(R.drawable.greenstar);
			viewHolder.imageIcon.setBackgroundResource(R.drawable.ic_medi_3);
		} 

		else if (bean.getStarCount().equals("4")) {
			viewHolder.star_1.setBackgroundResource(R.drawable.greenstar);
			viewHolder.star_2.setBackgroundResource(R.drawable.greenstar);
			viewHolder.star_3.setBackgroundResource(R.drawable.greenstar);
			viewHolder.star_4.setBackgroundResource(R.drawable.greenstar);
			viewHolder.imageIcon.setBackgroundResource(R.drawable.ic_medi_4);
		} 

		else if (bean.getStarCount().equals("5")) {
			viewHolder.star_1.setBackgroundResource(R.drawable.greenstar);
			viewHolder.star_2.setBackgroundResource(R.drawable.greenstar);
			viewHolder.star_3.setBackgroundResource(R.drawable.greenstar);
			viewHolder.star_4.setBackgroundResource(R.drawable.greenstar);
			viewHolder.star_5.setBackgroundResource(R.drawable.greenstar);
			viewHolder.imageIcon.setBackgroundResource(R.drawable.ic_medi_4);
		} 


		// 5. Set the data from bean to the view.
		viewHolder.title.setText(bean.getMantraTitle());
		viewHolder.duration.setText(bean.getDuration());
		viewHolder.title.setTypeface(mTypeFace);
		viewHolder.duration.setTypeface(mTypeFace);
		
	
		// The cell image name is handed to the loader as its URI, and the bitmap is set on the
		// image view once loading finishes.
		imageLoader.displayImage(bean.getImageName(), viewHolder.image, options);

		return view;
	}

	private static class ViewHolder {
		TextView title;
		TextView duration;
		ImageView image;
		ImageView imageIcon;
		ImageView star_1, star_2, star_3,star_4,star_5;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		// The tapped position indexes the same list that getView drew, so the detail screen gets
		// that row's data.
		Meditationbean bean = mMediList.get(position);
		
		String imageUrl = bean.getImageName();
		String title = bean.getMantraTitle();
		String audioName = bean.getAudioName();
	
		
		Intent i = new Intent(mContext,MeditationDetailScreen.class);
		
		// The detail screen gets these three extras under these keys. "image_url" carries the cell
		// image name, not the detail image name.
		i.putExtra("title",title);
		i.putExtra("image_url",imageUrl);
		i.putExtra("audio_url",audioName);

		
		mContext.startActivity(i);

	}

}
