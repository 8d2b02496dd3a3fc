/*
 * Shows an auto-advancing tutorial slideshow. A Gallery of thumbnails drives the selection. Each
 * selection swaps the large image, slides a ViewFlipper left or right depending on direction, and
 * shows the matching caption. A Handler reposts updateRun every 8 seconds to step to the next
 * slide, wrapping back to the first. The arrow buttons step one slide without wrapping and restart
 * that timer.
 */
package pag.SonoBeta;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

public class Info_Demo5 extends Activity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory{
	private Gallery gallery;
	private ImageSwitcher mSwitcher;
	private ViewFlipper VF;
	private TextView txt;
	
	private ImageButton imgbtnLeft, imgbtnRight;
	
	/**
	 * Parallel arrays: one position indexes the thumbnail, the large image and the caption. All
	 * three must keep the same length and order, because the adapter counts mThumbIds while the
	 * timer and buttons are bounded by mImageIds.
	 */
	private Integer[] mThumbIds = {
		R.drawable.demo_main_en1_step1, R.drawable.demo_search_en1,
		R.drawable.demo_main_en1_step2, R.drawable.demo_play1, R.drawable.demo_play2,
		R.drawable.demo_edit1,R.drawable.demo_edit_en1,R.drawable.demo_record_en1,
		R.drawable.demo_record4p_en1,R.drawable.demo_recordanalysis_en
    };
	private Integer[] mImageIds = {
		R.drawable.demo_main_en1_step1, R.drawable.demo_search_en1,
		R.drawable.demo_main_en1_step2, R.drawable.demo_play1, R.drawable.demo_play2,
		R.drawable.demo_edit1,R.drawable.demo_edit_en1,R.drawable.demo_record_en1,
		R.drawable.demo_record4p_en1,R.drawable.demo_recordanalysis_en
	};
	private Integer[] mTextDetailIds = {
		R.string.demo_main_srep1, R.string.demo_search, R.string.demo_main_srep2,
		R.string.demo_play1, R.string.demo_play2,
		R.string.demo_edit,R.string.demo_edit_icon,R.string.demo_record,
		R.string.demo_record4P,R.string.demo_analysis
	};
	
	/**
	 * PositionOfOnSelected is the current slide. PosOfOnSelected_Delay keeps the previously
	 * selected slide so onItemSelected can tell direction.
	 */
	private int PositionOfOnSelected=0;
	private int PosOfOnSelected_Delay=0;
	private Handler handler;
	
	/**
	 * Advances one slide, going from the last (index 9) back to 0, then schedules itself again in
	 * 8000 ms.
	 */
	private Runnable updateRun = new Runnable() {
        public void run() {
            //注意這裡是控制多久動一下
        	if(PositionOfOnSelected<mImageIds.length-1)
        		PositionOfOnSelected++;
        	else
        		PositionOfOnSelected=0;
        	gallery.setSelection(PositionOfOnSelected);
        	handler.postDelayed(updateRun, 8000);
        }
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Hide title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
				
		setContentView(R.layout.info_demo5);

		mSwitcher = (ImageSwitcher) findViewById(R.id.swInfoDemo5_01);
		mSwitcher.setFactory(this);
		mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		
		gallery = (Gallery)findViewById(R.id.galInfoDemo5);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this); //若是要做連動的話必定要加上這一句話才可以
        
        VF = (ViewFlipper) findViewById(R.id.VFInfoDemo5_01);
        VF.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        VF.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        
        txt = (TextView) findViewById(R.id.txtInfoDemo5_01);
        
        imgbtnLeft = (ImageButton) findViewById(R.id.imgbtnInfoDemo5_left);
        imgbtnRight = (ImageButton) findViewById(R.id.imgbtnInfoDemo5_Right);
        
        // Stops at the first slide. The timer is cancelled and reposted so the new slide gets a
        // full 8 seconds.
        imgbtnLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(PositionOfOnSelected>0){
			    	PositionOfOnSelected--;
			    	gallery.setSelection(PositionOfOnSelected);
			    	
			    	handler.removeCallbacks(updateRun);
			    	handler.postDelayed(updateRun, 8000);
				}
			}      
        });
        
        imgbtnRight.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Stops at the last slide instead of wrapping, unlike updateRun.
				if(PositionOfOnSelected<mImageIds.length-1){
			    	PositionOfOnSelected++;
			    	gallery.setSelection(PositionOfOnSelected);
			    	
			    	handler.removeCallbacks(updateRun);
			    	handler.postDelayed(updateRun, 8000);
				}
			}      
        });
        
        // Starts the first 8-second countdown. The button listeners above only use handler when
        // clicked, after this has run.
        handler = new Handler();
		handler.removeCallbacks(updateRun);
        handler.postDelayed(updateRun, 8000);
	}
	
	@Override
    public void onPause(){
      super.onPause();
    
      // Cancels the pending advance so no slide changes are posted while the screen is paused.
      handler.removeCallbacks(updateRun);
    }
	
	private View addTextByText(String text) {
	    
		return null;
	}
	
	
	/**
	 * Gallery adapter over mThumbIds. The item and id are the position itself, and each call
	 * builds a new ImageView sized to its image.
	 */
	public class ImageAdapter extends BaseAdapter {
        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return mThumbIds.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i = new ImageView(mContext);

            i.setImageResource(mThumbIds[position]);
            i.setAdjustViewBounds(true);
            i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
            return i;
        }

        private Context mContext;
    }
	
	
	/**
	 * The comparison runs before the previous position is overwritten. For example, going from 4
	 * to 3 gives 4 == 3 + 1 and pushes right. Going from 9 to 0 by wrapping does not match and
	 * pushes left.
	 */
	public void onItemSelected(AdapterView parent, View v, int position, long id) {//可以很明顯察覺到 slide 的感覺
        if(PosOfOnSelected_Delay==position+1){
        	VF.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        	VF.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
        }
        else{
        	VF.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        	VF.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        }
        PositionOfOnSelected=position;
        PosOfOnSelected_Delay=position;//必須要放在 animation 下面
        PositionOfOnSelected=position;
        
        // The ViewFlipper only runs its set animation through showNext, while the image and
        // caption are swapped directly.
        mSwitcher.setImageResource(mImageIds[position]);
        VF.showNext();
        txt.setText(mTextDetailIds[position]);
    	
    	// Any selection, including one from a button or the gallery, restarts the 8-second
    	// countdown.
    	handler.removeCallbacks(updateRun);
    	handler.postDelayed(updateRun, 8000);
    }

    public void onNothingSelected(AdapterView<?> arg0) {
        
    }
    
    /**
     * Factory the ImageSwitcher calls to create its child views: black background, image fitted
     * and centred, filling the switcher.
     */
    public View makeView() {
        ImageView i = new ImageView(this);
        i.setBackgroundColor(0xFF000000);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new ImageSwitcher.LayoutParams(ImageSwitcher.LayoutParams.FILL_PARENT,ImageSwitcher.LayoutParams.FILL_PARENT));
        return i;
    }
    
}
