/*
 * Connects the views of the main screen's layout to the fields of a FileMainActivity and sends the
 * clicks of twelve of them to that activity's onViewClicked. bind looks up each id in source
 * through the finder, casts the view to the field's type and stores it on the target. Each
 * clickable view also gets its own DebouncingOnClickListener. unbind later sets every field that
 * bind filled back to null. bind needs the layout already in place, because findRequiredView fails
 * for an id it cannot find.
 */
package com.telvalix.xzmfiletranfer.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvalix.xzmfiletranfer.R;

/**
 * T is bounded by FileMainActivity so that bind and unbind can write its package-private view
 * fields directly.
 */
public class FileMainActivity$$ViewBinder<T extends FileMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the views in a fixed order and stops at the first one it cannot find, because
   * findRequiredView then throws with the given text, such as field 'mIdTitleBar', naming what
   * failed; fields assigned before that point stay filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    // The text is used only in the failure message, so for a clickable view it names both uses:
    // the field and the click handler.
    view = finder.findRequiredView(source, R.id.id_zan, "field 'mIdZan' and method 'onViewClicked'");
    target.mIdZan = finder.castView(view, R.id.id_zan, "field 'mIdZan'");
    // A DebouncingOnClickListener runs doClick and then ignores further clicks, on this or any
    // other debounced view, until the main thread has run a posted re-enable step; a fast double
    // tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view calls the same onViewClicked, which tells them apart by
        // view.getId(); a new clickable id needs both a listener here and a case in that switch.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    view = finder.findRequiredView(source, R.id.id_open_wifi, "field 'mIdOpenWifi' and method 'onViewClicked'");
    target.mIdOpenWifi = finder.castView(view, R.id.id_open_wifi, "field 'mIdOpenWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_no_wifi_layout, "field 'mIdNoWifiLayout'");
    target.mIdNoWifiLayout = finder.castView(view, R.id.id_no_wifi_layout, "field 'mIdNoWifiLayout'");
    view = finder.findRequiredView(source, R.id.iv_zxing, "field 'mIvZxing' and method 'onViewClicked'");
    target.mIvZxing = finder.castView(view, R.id.iv_zxing, "field 'mIvZxing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shared_wifi_address, "field 'mSharedWifiAddress'");
    target.mSharedWifiAddress = finder.castView(view, R.id.shared_wifi_address, "field 'mSharedWifiAddress'");
    view = finder.findRequiredView(source, R.id.id_copy, "field 'mIdCopy' and method 'onViewClicked'");
    target.mIdCopy = finder.castView(view, R.id.id_copy, "field 'mIdCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zxing_layout, "field 'mIvZxingLayout'");
    target.mIvZxingLayout = finder.castView(view, R.id.iv_zxing_layout, "field 'mIvZxingLayout'");
    view = finder.findRequiredView(source, R.id.id_top_main_layout, "field 'mIdTopMainLayout'");
    target.mIdTopMainLayout = finder.castView(view, R.id.id_top_main_layout, "field 'mIdTopMainLayout'");
    view = finder.findRequiredView(source, R.id.id_empty_layout, "field 'mIdEmptyLayout'");
    target.mIdEmptyLayout = finder.castView(view, R.id.id_empty_layout, "field 'mIdEmptyLayout'");
    // FileMainActivity configures these two views later in initView, so bind must have run before
    // that method.
    view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'mIdRecyclerview'");
    target.mIdRecyclerview = finder.castView(view, R.id.id_recyclerview, "field 'mIdRecyclerview'");
    view = finder.findRequiredView(source, R.id.id_swip_refresh, "field 'mIdSwipRefresh'");
    target.mIdSwipRefresh = finder.castView(view, R.id.id_swip_refresh, "field 'mIdSwipRefresh'");
    view = finder.findRequiredView(source, R.id.bt_add_file, "field 'mBtAddFile' and method 'onViewClicked'");
    target.mBtAddFile = finder.castView(view, R.id.bt_add_file, "field 'mBtAddFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_logo, "field 'mIdLogo'");
    target.mIdLogo = finder.castView(view, R.id.id_logo, "field 'mIdLogo'");
    view = finder.findRequiredView(source, R.id.id_bt_quetion, "field 'mIdBtQuetion' and method 'onViewClicked'");
    target.mIdBtQuetion = finder.castView(view, R.id.id_bt_quetion, "field 'mIdBtQuetion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_version, "field 'mIdVersion'");
    target.mIdVersion = finder.castView(view, R.id.id_version, "field 'mIdVersion'");
    view = finder.findRequiredView(source, R.id.id_bt_update, "field 'mIdBtUpdate' and method 'onViewClicked'");
    target.mIdBtUpdate = finder.castView(view, R.id.id_bt_update, "field 'mIdBtUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_server_text, "field 'mIdServerText'");
    target.mIdServerText = finder.castView(view, R.id.id_server_text, "field 'mIdServerText'");
    view = finder.findRequiredView(source, R.id.id_server, "field 'mIdServer' and method 'onViewClicked'");
    target.mIdServer = finder.castView(view, R.id.id_server, "field 'mIdServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mIdServerLine is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.id_server_line, "field 'mIdServerLine'");
    target.mIdServerLine = view;
    view = finder.findRequiredView(source, R.id.id_private, "field 'mIdPrivate' and method 'onViewClicked'");
    target.mIdPrivate = finder.castView(view, R.id.id_private, "field 'mIdPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bt_exit, "field 'mIdBtExit' and method 'onViewClicked'");
    target.mIdBtExit = finder.castView(view, R.id.id_bt_exit, "field 'mIdBtExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_left, "field 'mIdLeft'");
    target.mIdLeft = finder.castView(view, R.id.id_left, "field 'mIdLeft'");
    view = finder.findRequiredView(source, R.id.id_drawlayout, "field 'mIdDrawlayout'");
    target.mIdDrawlayout = finder.castView(view, R.id.id_drawlayout, "field 'mIdDrawlayout'");
    view = finder.findRequiredView(source, R.id.id_zxing, "field 'mIdZxing' and method 'onViewClicked'");
    target.mIdZxing = finder.castView(view, R.id.id_zxing, "field 'mIdZxing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.id_full, "field 'mIdFull' and method 'onViewClicked'");
    target.mIdFull = finder.castView(view, R.id.id_full, "field 'mIdFull'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears each of the 27 view fields that bind set, so the activity stops holding its views after
   * unbinding; any later use of these fields on the target meets null.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdZan = null;
    target.mIdEmpty = null;
    target.mIdOpenWifi = null;
    target.mIdNoWifiLayout = null;
    target.mIvZxing = null;
    target.mSharedWifiAddress = null;
    target.mIdCopy = null;
    target.mIvZxingLayout = null;
    target.mIdTopMainLayout = null;
    target.mIdEmptyLayout = null;
    target.mIdRecyclerview = null;
    target.mIdSwipRefresh = null;
    target.mBtAddFile = null;
    target.mIdLogo = null;
    target.mIdBtQuetion = null;
    target.mIdVersion = null;
    target.mIdBtUpdate = null;
    target.mIdServerText = null;
    target.mIdServer = null;
    target.mIdServerLine = null;
    target.mIdPrivate = null;
    target.mIdBtExit = null;
    target.mIdLeft = null;
    target.mIdDrawlayout = null;
    target.mIdZxing = null;
    target.mIdFull = null;
  }
}
