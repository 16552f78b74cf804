/*
 * Shows a store's product categories as tabs over a swipeable pager, with a search shortcut in the
 * header and the back button blocked. Setup reads the store id from the launching intent and loads
 * the saved user, then requests the category list with the user's token. A successful reply is
 * parsed into a list that starts with an "All" entry, given to ViewPagerAdapter and bound to the
 * TabLayout. The views must be looked up before the request starts, since its callback writes into
 * viewPager, tabLayout and the loading view.
 */
package com.app.pogo91.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.beans.Category;
import com.app.beans.User;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendedProducts extends AppCompatActivity implements View.OnClickListener {
  private final int noOfTabs = 10;
  private ApiInterface apiInterface;
  private User user;
  private ViewPagerAdapter pageAdapter;
  /**
   * Filled only by a 200 reply. Index 0 is the "All" entry with id "-1", and the server's
   * categories follow in reply order, so tab positions equal list indices. It is appended to and
   * never cleared.
   */
  ArrayList<Category> categories = new ArrayList<>();
  private TextView txt_header;
  private ImageView img_save;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * Read from the "Store_Id" extra and passed unchanged to both the category request and the
   * adapter, so a missing extra sends null.
   */
  private String storeId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.content_layout_recommaned_product);
    initView();
  }

  public void initView() {

    // The save icon is hidden here and shown again below with the search image, so it acts as a
    // search button. The header layout and back arrow stay hidden.
    findViewById(R.id.img_save).setVisibility(View.GONE);
    findViewById(R.id.header_layout).setVisibility(View.GONE);
    txt_header = findViewById(R.id.tvActionBarTitleText);
    txt_header.setText(R.string.recomended_product);
    findViewById(R.id.img_backbtn).setVisibility(View.GONE);
    img_save = findViewById(R.id.img_save);
    img_save.setVisibility(View.VISIBLE);
    img_save.setImageResource(R.drawable.search_product_icon);

    tabLayout = findViewById(R.id.tablayout);
    viewPager = findViewById(R.id.viewPager);
    findViewById(R.id.img_save).setOnClickListener(this);
    storeId = getIntent().getStringExtra("Store_Id");
    // Tapping a tab moves the pager; setupWithViewPager later links them in the other direction as
    // well.
    tabLayout.addOnTabSelectedListener(
        new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
          }

          @Override
          public void onTabUnselected(TabLayout.Tab tab) {}

          @Override
          public void onTabReselected(TabLayout.Tab tab) {}
        });

    // callCategory reads the token without a null check, so a saved user must exist before this
    // screen opens.
    user = SharedPref.getUser(this);
    apiInterface = APIClient.getClient().create(ApiInterface.class);
    // Called last because it needs apiInterface, user, storeId and the views set above.
    callCategory();
  }

  private void callCategory() {
    if (CommonFunctions.isNetworkAvailable(this)) {
      String token = user.getToken();
      // The token is sent with a "Token " prefix, so a token abc123 goes as "Token abc123".
      Call<ResponseBody> responseBodyCall = apiInterface.getCategory("Token " + token, storeId);
      responseBodyCall.enqueue(
          new Callback<ResponseBody>() {
            @Override
            public void onResponse(
                Call<ResponseBody> call, Response<ResponseBody> response) {
              String responseStr = "";
              try {
                // The body can be read only once. If it is null or reading throws, responseStr
                // stays empty, an error message is shown and the loading view is hidden.
                responseStr = response.body().string();
                CommonFunctions.isLogPrintValue("response=", response.body().toString());
              } catch (Exception e) {
                e.printStackTrace();
              }

              try {
                if (!responseStr.equals("")) {
                  JSONObject mainJson = new JSONObject(responseStr);
                  String code = CommonFunctions.isTagExists(mainJson, "code");
                  // Only the text "200" counts as success. Any other code shows the error toast,
                  // and no tabs are built.
                  if (code.equals("200")) {

                    JSONArray jsonArray = mainJson.getJSONArray("category");
                    // Example: a reply with categories Snacks and Drinks yields three tabs: All
                    // (id -1), Snacks and Drinks.
                    Category category = new Category();
                    category.setId("-1");
                    category.setName("All");
                    categories.add(category);
                    for (int i = 0; i < jsonArray.length(); i++) {
                      JSONObject jsonObject = jsonArray.getJSONObject(i);

                      Category category1 = new Category();
                      category1.setId(CommonFunctions.isTagExists(jsonObject, "id"));
                      category1.setName(CommonFunctions.isTagExists(jsonObject, "name"));

                      categories.add(category1);
                    }
                    pageAdapter =
                        new ViewPagerAdapter(
                            getSupportFragmentManager(), categories, storeId, 0);
                    viewPager.setAdapter(pageAdapter);
                    // Tabs are rebuilt from the adapter's page titles, replacing any added by
                    // hand.
                    tabLayout.setupWithViewPager(viewPager);
                  } else {
                    CommonFunctions.toastShort(
                        RecommendedProducts.this, "Some Error Found! Please try again");
                  }
                  // The loading view is hidden for both the 200 and the error branch. It stays
                  // visible when parsing throws.
                  findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                } else {
                  CommonFunctions.toastShort(
                      RecommendedProducts.this, "Some Error Found! Please try again");
                  findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
              // A failed request shows a message and hides the loading view.
              call.cancel();
              CommonFunctions.toastShort(
                  RecommendedProducts.this, "Some Error Found! Please try again");
              findViewById(R.id.loadingInView_LinearLayout_ID).setVisibility(View.GONE);
            }
          });
    } else {
      // Offline, only a toast appears. No request is queued, the loading view is not hidden, and
      // nothing retries.
      CommonFunctions.toastShort(this, "No Internet Connection");
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.img_save) {
      Intent intent = new Intent(this, MasterDataBaseSearchProductActivity.class);
      // Opens the product search screen with "check" set to 0; this screen stays on the back
      // stack.
      intent.putExtra("check", 0);
      startActivity(intent);
    }
  }

  @Override
  public void onBackPressed() {
    // super is not called, so back presses only show this toast and the screen stays open.
    CommonFunctions.toastShort(
        this, "You can't Go back from here. so you can either skip or add product");
  }
}
