/*
 * Builds a six-page help slideshow for a ViewPager. Each page is inflated from common_help_item
 * and gets two backgrounds: a language-dependent body image and an overlay image shared by both
 * languages. The middle pages show a skip button and the last page shows a start button. Either
 * button removes the help view from the screen, clears MainActivity's HelpPager reference and
 * starts the banner. destroyItem detaches a page, cancels its animations and clears its images,
 * recycling their bitmaps only on versions before Honeycomb.
 */
package com.renvitro.ui_util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

public class PagerAdapter_help extends PagerAdapter
{

	private final Context		mContext;
	/**
	 * Chooses the _kr or _us body images and the _kr or _en start-button image.
	 */
	private final boolean IsKr;
	/**
	 * Matches the six cases in getPageView, getBodyImageId and getOverImageId; a position beyond
	 * them gets resource id 0.
	 */
	final int PageCount = 6;
	final String memorySeparator = "HelpPager";
	NoneDelayToastMessage Msg;
	
	public PagerAdapter_help( Context context , boolean isKR )
	{
		mContext = context;
		IsKr = isKR;
		Msg = new NoneDelayToastMessage(context);
	}
	
	
	@Override
	public int getCount()
	{
		return PageCount;
	}
	
	@Override
	public boolean isViewFromObject( View view , Object object )
	{
		return view == object;
	}
	
	@Override
	public Object instantiateItem( ViewGroup container , int position )
	{
		View v = getPageView(position);
		// The page view is returned as its own key, which isViewFromObject compares by identity.
		container.addView( v , 0 );
		return v;
	}
	
	@Override
	public void destroyItem( ViewGroup container , int position , Object object )
	{
		container.removeView( (View) object );
		// Any exception, such as a missing view id, is printed and skips every cleanup step after
		// it.
		try
		{
			if ( ((View)object).findViewById( R.id.body ).getAnimation() != null )
			{
				((View)object).findViewById( R.id.body ).getAnimation().cancel();
			}
			if ( ((View)object).findViewById( R.id.over_img ).getAnimation() != null )
			{
				((View)object).findViewById( R.id.over_img ).getAnimation().cancel();
			}
			// Before Honeycomb, the bitmaps behind both drawables are recycled explicitly; on
			// later versions the views only have their images cleared.
			if ( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB ) 
			{
				Drawable b = ((ImageView)((View) object).findViewById( R.id.body )).getDrawable();
				Drawable c = ((ImageView)((View) object).findViewById( R.id.over_img )).getDrawable();
				if(b != null)
				{
					((ImageView) ((View)object).findViewById( R.id.body )).setImageBitmap(null);
					// For a BitmapDrawable this is the drawable's own bitmap, so recycling it
					// frees the displayed image; for other drawables it is a freshly drawn copy.
					Bitmap bi = drawableToBitmap(b);
					if(!bi.isRecycled())
					{
						bi.recycle();
					}
					// Clearing the callback drops the drawable's reference back to its view.
					b.setCallback(null);
				}
				if(c != null)
				{
					((ImageView) ((View)object).findViewById( R.id.over_img )).setImageBitmap(null);
					Bitmap bi = drawableToBitmap(c);
					if(!bi.isRecycled())
					{
						bi.recycle();
					}
					c.setCallback(null);
				}
			}
			else
			{
				((ImageView) ((View)object).findViewById( R.id.body )).setImageBitmap(null);
				((ImageView) ((View)object).findViewById( R.id.over_img )).setImageBitmap(null);
			}
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	public Bitmap drawableToBitmap(Drawable drawable)   
	{   
	 // A BitmapDrawable holding a bitmap is returned as it is, without copying.
	 if (drawable instanceof BitmapDrawable)   
	 {   
	     BitmapDrawable bd = (BitmapDrawable)drawable;
	     if(bd.getBitmap() != null)
	    	 return bd.getBitmap();
	 }   
	  
	 Bitmap bit ;
	 // Drawables without a positive intrinsic size, for example ones reporting -1, are drawn into
	 // a 1x1 bitmap; a 200x300 drawable gives a 200x300 ARGB_8888 bitmap.
	 if (drawable.getIntrinsicWidth() <=0 || drawable.getIntrinsicHeight()<=0)   
	 {   
	     bit = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel   
	 }   
	 else   
	 {   
	 bit = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);   
	 }   
	  
	 Canvas canvas = new Canvas(bit);   
	 // Bounds match the bitmap's size so the drawable fills it exactly.
	 drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());   
	 drawable.draw(canvas);   
	  
	 return bit;   
	} 
	
	
	public View getPageView( int Postion )
	{
		View v;
		ImageView body;
		ImageView over_img;
		ImageView skip_btn;
		ImageView start_btn;
		
		v = getView();
		body = (ImageView) v.findViewById( R.id.body );
		over_img = (ImageView) v.findViewById( R.id.over_img );
		skip_btn = (ImageView) v.findViewById( R.id.skip_btn );
		start_btn = (ImageView) v.findViewById( R.id.start_btn );
		int backImageId = getBodyImageId( Postion );
		int overImageId = getOverImageId( Postion );
		// Page 0 shows no button, pages 1 to 4 show only skip, and page 5 shows only start with
		// the language image; any other position keeps the layout's defaults.
		switch ( Postion )
		{
		
			case 0:
				skip_btn.setVisibility(View.GONE);
				start_btn.setVisibility(View.GONE);
				break;
			case 1:
				skip_btn.setVisibility(View.VISIBLE);
				start_btn.setVisibility(View.GONE);
				break;
			case 2:
				skip_btn.setVisibility(View.VISIBLE);
				start_btn.setVisibility(View.GONE);
				break;
			case 3:
				skip_btn.setVisibility(View.VISIBLE);
				start_btn.setVisibility(View.GONE);
				break;
			case 4:
				skip_btn.setVisibility(View.VISIBLE);
				start_btn.setVisibility(View.GONE);
				break;
			case 5:
				skip_btn.setVisibility(View.GONE);
				start_btn.setVisibility(View.VISIBLE);
				if(IsKr)start_btn.setImageResource(R.drawable.help_start_kr);
				else start_btn.setImageResource(R.drawable.help_start_en);
				break;
		}
		// Both listeners are attached on every page, so visibility alone decides which button can
		// be pressed.
		skip_btn.setOnClickListener(skipClick );
		start_btn.setOnClickListener(startClick);
		
		// SetImage sets background resources, so these ids appear as the views' backgrounds, not
		// as their image content.
		SetImage( body , backImageId );
		SetImage( over_img , overImageId );
		
		return v;
	}
	
	
	/**
	 * Removes the button's grandparent from the view three levels up, which must implement
	 * ViewManager; mContext must be a MainActivity for the two calls that follow.
	 */
	public View.OnClickListener skipClick = new View.OnClickListener()
	{
		public void onClick( View v )
		{
			{
				// remove Help page banner
				((ViewManager)v.getParent().getParent().getParent()).removeView((View) v.getParent().getParent());
				((MainActivity) mContext).HelpPager = null;
				((MainActivity) mContext).StartBanner(null , 0);
			}
		}
	};
	/**
	 * Performs the same three steps as skipClick.
	 */
	public View.OnClickListener startClick = new View.OnClickListener()
	{
		public void onClick( View v )
		{
			// remove Help page banner
			((ViewManager)v.getParent().getParent().getParent()).removeView((View) v.getParent().getParent());
			((MainActivity) mContext).HelpPager = null;
			((MainActivity) mContext).StartBanner(null , 0);
		}
	};
	
	
	public int getBodyImageId( int position )
	{
		// Stays 0 for positions outside 0 to 5.
		int ImageId_ = 0;
		if(IsKr)
		{
			switch ( position )
			{
				case 0:
					ImageId_ = R.drawable.menual0_kr;
					break;
				case 1:
					ImageId_ = R.drawable.menual1_kr;
					break;
				case 2:
					ImageId_ = R.drawable.menual2_kr;
					break;
				case 3:
					ImageId_ = R.drawable.menual3_kr;
					break;
				case 4:
					ImageId_ = R.drawable.menual4_kr;
					break;
				case 5:
					ImageId_ = R.drawable.menual5_kr;
					break;
			}
		}
		else
		{
			switch ( position )
			{
				case 0:
					ImageId_ = R.drawable.menual0_us;
					break;
				case 1:
					ImageId_ = R.drawable.menual1_us;
					break;
				case 2:
					ImageId_ = R.drawable.menual2_us;
					break;
				case 3:
					ImageId_ = R.drawable.menual3_us;
					break;
				case 4:
					ImageId_ = R.drawable.menual4_us;
					break;
				case 5:
					ImageId_ = R.drawable.menual5_us;
					break;
			}
		}
		return ImageId_;
	}
	public int getOverImageId( int position )
	{
		// The overlay image depends only on position, not on language.
		int ImageId = 0;
		switch ( position )
		{
			case 0:
				ImageId = R.drawable.menual0;
				break;
			case 1:
				ImageId = R.drawable.menual1;
				break;
			case 2:
				ImageId = R.drawable.menual2;
				break;
			case 3:
				ImageId = R.drawable.menual3;
				break;
			case 4:
				ImageId = R.drawable.menual4;
				break;
			case 5:
				ImageId = R.drawable.menual5;
				break;
		}
		return ImageId;
	}
	
	
	
	public View getView()
	{
		final View v;
		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Inflated without a parent, so the root's XML layout parameters are not applied; addView
		// in instantiateItem supplies default ones.
		v = inflater.inflate( R.layout.common_help_item , null );
		return v;
	}
	
	@SuppressLint("InflateParams")
	public void SetImage( final ImageView imgv , int ImageId )
	{
		try
		{
			// Loading a large image can throw OutOfMemoryError, which is caught so the page still
			// appears without that image while a toast reports the failure.
			imgv.setBackgroundResource( ImageId );
			
		}
		catch ( OutOfMemoryError e )
		{
			e.printStackTrace();
			Toast.makeText(mContext, mContext.getString(R.string.MainActivity_msg99), Toast.LENGTH_LONG).show();
		}
	}
	
}
