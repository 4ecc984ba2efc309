package com.dorvara.sylvia;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DatabaseAccessor;
import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.utils.CreditManager;
import com.utils.NativeAdsManager;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sub categories of the category passed in the intent. Free games start right away.
 * Other games first offer an unlock through a rewarded video, the offer wall or a stored credit.
 */
public class SubCategoryActivity extends Activity implements AdapterView.OnItemClickListener {

	private TextView titleView;
	private ListView listView;
	private List<String[]> items;
	private EfficientAdapter adapter;
	private Context context;
	private boolean isSound = true;
	private String category;
	private String color;
	private String image;
	private int resId;
	private boolean isGameFree;
	private RewardedVideoAd rewardedVideoAd;
	private int positionToLaunch;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_sub_category);

		setIdAndListener();

		if (!isGameFree) {

			Fyber.with(getResources().getString(R.string.fyber_app_id), this)
					.withSecurityToken(getResources().getString(R.string.fyber_security_token)).start();

			rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
			rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

				// Set by onRewarded and read when the video closes, so closing a video early
				// without earning the reward never launches the game.
				private boolean isRewarded;

				@Override
				public void onRewardedVideoAdLoaded() {
				}

				@Override
				public void onRewardedVideoAdOpened() {
				}

				@Override
				public void onRewardedVideoStarted() {
				}

				@Override
				public void onRewardedVideoAdClosed() {
					// When the video has closed, launch the Game Screen.

					// We launch the game only if the user earned the reward.
					if (isRewarded) {
						launchGame();

						// Cleared after use, so a later video must earn its own reward before it
						// can launch a game.
						isRewarded = false;
					}
				}

				@Override
				public void onRewarded(RewardItem rewardItem) {

					// Set a flag indicating that the user earned the reward.
					isRewarded = true;
				}

				@Override
				public void onRewardedVideoAdLeftApplication() {
				}

				@Override
				public void onRewardedVideoAdFailedToLoad(int errorCode) {
				}
			});
			rewardedVideoAd.loadAd(getResources().getString(R.string.rewarded_video_ad_id),
					new AdRequest.Builder().build());

		}

	}

	/**
	 * Relies on positionToLaunch already holding an index into items, with ad rows excluded. Every
	 * unlock path calls this after onItemClick has set it. Odd indexes ask for an interstitial: 1,
	 * 3 and 5 do, 0 and 2 do not.
	 */
	private void launchGame() {

		// An interstitial is requested for every odd list position.
		boolean showInterstitial = positionToLaunch % 2 == 1;

		Intent intent = new Intent(SubCategoryActivity.this, WordSearchActivity.class);
		intent.putExtra("key_category", category);
		// Column 0 of a row is the sub category name and is passed to the game screen as its key.
		intent.putExtra("key_sub_category", items.get(positionToLaunch)[0]);
		intent.putExtra("key_color", color);
		intent.putExtra("key_image", image);
		intent.putExtra("key_interestitial", showInterstitial);
		intent.putExtra("key_free_game", isGameFree);
		startActivity(intent);

	}

	/**
	 * 
	 * Initialization method for setting layout ids
	 * 
	 */
	private void setIdAndListener() {

		context = SubCategoryActivity.this;

		category = getIntent().getStringExtra("key_category");
		color = getIntent().getStringExtra("key_color");
		image = getIntent().getStringExtra("key_image");
		// Defaults to true, so without this extra every game is free and the Fyber and rewarded
		// video setup in onCreate is skipped.
		isGameFree = getIntent().getBooleanExtra("key_free_game", true);
		// getIdentifier returns 0 when no drawable has this name.
		resId = getResources().getIdentifier(image, "drawable", getPackageName());
		titleView = findViewById(R.id.titleView);
		titleView.setText(category);
		listView = findViewById(R.id.listView);

		items = new ArrayList<String[]>();
		adapter = new EfficientAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setListItem();

	}

	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so times saved by the game screen show when the user comes
		// back.
		setListItem();

		// Stays null for free games, because the video is only created when the game isn't free.
		if (rewardedVideoAd != null) {
			rewardedVideoAd.resume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (rewardedVideoAd != null) {
			rewardedVideoAd.pause(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (rewardedVideoAd != null) {
			rewardedVideoAd.destroy(this);
		}
	}

	private void setListItem() {

		// The adapter reads the items field on every call, so replacing the list and notifying is
		// enough to refresh the rows.
		items = DatabaseAccessor.getSubCategory(category);
		adapter.notifyDataSetChanged();

	}

	/**
	 * 
	 * Class EfficientAdapter for showing each item on list view along with
	 * imageView and text view
	 * 
	 */
	public class EfficientAdapter extends BaseAdapter {
		private final int ITEMS_PER_AD = 15; // Number of items in between each
												// ad.
		private final int VIEW_TYPE_NORMAL = 0;
		private final int VIEW_TYPE_AD = 1;
		private LayoutInflater mInflater;
		ViewHolder holder;

		@Override
		public int getItemViewType(int position) {

			// Show an AD VIEW at every non-zero position divisible by
			// (ITEMS_PER_AD - 1), or at position 0 for shorter lists.
			// Otherwise show a NORMAL VIEW
			if (items.size() >= ITEMS_PER_AD) {
				// With 15 or more items, ads sit at rows 14, 28, 42 and so on. With fewer items, a
				// single ad takes row 0.
				if ((position % (ITEMS_PER_AD - 1) == 0) && position != 0) {

					return VIEW_TYPE_AD;
				} else {
					return VIEW_TYPE_NORMAL;
				}
			} else {
				if (position == 0) {

					return VIEW_TYPE_AD;
				} else {
					return VIEW_TYPE_NORMAL;
				}
			}

		}

		@Override
		public int getViewTypeCount() {
			// Two types let the ListView recycle ad rows and normal rows apart, so a convertView
			// always matches its row's type.
			return 2;
		}

		/**
		 * 
		 * Constructor
		 * 
		 * @param context
		 * 
		 */
		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * 
		 * The number of rows is the number of sub categories plus the ad rows.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			// One ad row after the first 14 items and after each 13 more, and never fewer than one.
			// For example, 5 items give 6 rows, 20 give 21, 28 give 30 and 30 give 32.
			int adsToShow = (items.size() - 2) / (ITEMS_PER_AD - 2);

			// We want atleast one Ad to show
			if (adsToShow == 0) {
				adsToShow = 1;
			}

			return items.size() + adsToShow;
		}

		/**
		 * 
		 * Returns the sub category row stored at the given index.
		 * 
		 */
		public Object getItem(int position) {
			return items.get(position);
		}

		/**
		 * 
		 * Item ids are not used; always 0.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return 0;
		}

		class ViewHolder {
			TextView nameView;
			TextView numView;
			ImageView imageView;
			RatingBar ratingBar;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			switch (getItemViewType(position)) {
			case VIEW_TYPE_AD:
				// The ad is requested only when the row is first inflated. A recycled ad view
				// keeps the ad it already loaded.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.layout_native_ad, parent, false);

					NativeAdsManager.loadAd((NativeExpressAdView) convertView);
				}

				break;

			case VIEW_TYPE_NORMAL:

				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.subcategory_container, null);
					// Creates a ViewHolder and store references to the
					// child views
					holder = new ViewHolder();
					holder.nameView = convertView.findViewById(R.id.nameView);
					holder.numView = convertView.findViewById(R.id.numberView);
					holder.imageView = convertView.findViewById(R.id.imageView);
					holder.ratingBar = convertView.findViewById(R.id.ratingBar);

					convertView.setTag(holder);
				} else {
					// Get the ViewHolder back to get fast access to the
					// child views.
					holder = (ViewHolder) convertView.getTag();
				}
				// From here on, position indexes items rather than list rows.
				position = getItemRealPositionAt(position);
				holder.nameView.setText(items.get(position)[0]);
				holder.imageView.setBackgroundColor(Color.WHITE);
				holder.imageView.setImageResource(resId);

				// Column 1 holds the best time in seconds, and 0 hides the time label. For
				// example, 125 shows as "2:05". A non-numeric value makes parseInt throw.
				int time = Integer.parseInt(items.get(position)[1]);
				if (time != 0) {
					int mins = Math.abs(time / 60);
					int secs = Math.abs(time % 60);
					holder.numView.setText(mins + ":" + String.format("%02d", secs));
					holder.numView.setVisibility(TextView.VISIBLE);
				} else {
					holder.numView.setVisibility(TextView.GONE);
				}

				holder.ratingBar.setStepSize(0.5f);
				holder.ratingBar.setRating(Utils.getRating(SubCategoryActivity.this, time));
				// Disabled so the stars only display the rating and can't be changed by touch.
				holder.ratingBar.setEnabled(false);

				break;
			default:
				break;
			}
			return convertView;
		}

		// We get the item position in the list excluding the ads
		private int getItemRealPositionAt(int position) {
			// A short list always subtracts its one ad at row 0, so row 3 becomes item 2. A long
			// list subtracts the ad rows before it, position / 14, so row 29 becomes item 27.
			int ads;
			if (items.size() < ITEMS_PER_AD) {
				ads = 1;
			} else {
				ads = position / (ITEMS_PER_AD - 1);
			}
			return position - ads;
		}

		@Override
		public boolean isEnabled(int position) {
			// Ad rows can't be clicked, so onItemClick only ever receives normal rows.
			return getItemViewType(position) == VIEW_TYPE_NORMAL;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Converted before it is stored, because launchGame indexes items with it.
		position = adapter.getItemRealPositionAt(position);
		isSound = Utils.getSoundValue(this, "key_sound");
		Utils.playButtonSound(context, isSound);

		// When the user clicks on a game that isn't free, we display the
		// options to unlock it with a video, the offer wall or credits.
		positionToLaunch = position;

		if (isGameFree) {
			launchGame();
		} else {

			int credits = CreditManager.getCredits(this);

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this,
					R.style.Theme_AppCompat_Light_Dialog_Alert)
							.setTitle(getResources().getString(R.string.unlock_game_dialog_title, credits))
							.setMessage(R.string.unlock_game_dialog_message)
							.setPositiveButton(R.string.watch_rewarded_video, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The video loads in the background and may not be ready yet.
									// In that case a toast is shown and nothing is launched.
									if (rewardedVideoAd.isLoaded()) {
										rewardedVideoAd.show();
									} else {
										Toast.makeText(SubCategoryActivity.this,
												getResources().getString(R.string.error_rewarded_video),
												Toast.LENGTH_SHORT).show();
									}
								}
							}).setNegativeButton(R.string.choose_ad_from_offer_wall, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Request the Offer Wall
									OfferWallRequester.create(new RequestCallback() {

										@Override
										public void onRequestError(RequestError error) {
											Toast.makeText(SubCategoryActivity.this,
													getResources().getString(R.string.error_offer_wall),
													Toast.LENGTH_SHORT).show();
										}

										@Override
										public void onAdNotAvailable(AdFormat adFormat) {
											Toast.makeText(SubCategoryActivity.this,
													getResources().getString(R.string.error_offer_wall),
													Toast.LENGTH_SHORT).show();
										}

										/**
										 * When the Offer Wall is ready, its
										 * Intent arrives here; starting it
										 * shows the Offer Wall, then the
										 * earned virtual currency is checked.
										 */
										@Override
										public void onAdAvailable(Intent intent) {
											startActivity(intent);

											// Currency is queried right after the offer wall
											// starts. The game launches only if the response
											// reports a positive coin delta.
											VirtualCurrencyRequester.create(new VirtualCurrencyCallback() {

												@Override
												public void onError(VirtualCurrencyErrorResponse error) {
													Toast.makeText(SubCategoryActivity.this,
															getResources().getString(R.string.error_offer_wall),
															Toast.LENGTH_SHORT).show();
												}

												@Override
												public void onSuccess(VirtualCurrencyResponse response) {
													if (response.getDeltaOfCoins() > 0) {
														launchGame();
													}
												}

												@Override
												public void onRequestError(RequestError error) {
													Toast.makeText(SubCategoryActivity.this,
															getResources().getString(R.string.error_offer_wall),
															Toast.LENGTH_SHORT).show();
												}
											}).request(SubCategoryActivity.this);
										}
									}).request(SubCategoryActivity.this);
								}
							});

			// The credit button is offered only while at least one credit is stored. Otherwise it
			// leads to the category screen to earn credits.
			if (credits > 0) {
				alertDialogBuilder.setNeutralButton(R.string.consume_credit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CreditManager.consumeCredit(SubCategoryActivity.this);
						launchGame();
					}
				});
			} else {
				alertDialogBuilder.setNeutralButton(R.string.earn_credits, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(SubCategoryActivity.this, CategoryActivity.class);
						// Clears the task, so the category screen becomes the only activity and
						// this screen can't be reached with Back.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
				});
			}

			alertDialogBuilder.create().show();
		}
	}
}
