/*
 * Holds typed references to the views of the chat screen's layout, so callers read fields instead
 * of searching the view tree. Either inflate method builds the tree from R.layout.activity_chat
 * and hands its root to bind, which can also be called directly on a tree inflated elsewhere. bind
 * looks up each id in a fixed order below the root. Only when all of them are present does it pass
 * them to the private constructor, which stores them in public final fields. A missing id aborts
 * with an exception naming it, so an instance never holds a null view.
 */
package com.elveren.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elveren.ai.R;

/**
 * Instances cannot change once built: every field is final and set once in the constructor. The
 * constructor is private, so bind is the only way to get one. Each field refers into the single
 * view tree whose root bind received, so a binding belongs to that tree and must be rebuilt with
 * bind if the layout is inflated again.
 */
@SuppressWarnings("all")
public final class ActivityChatBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view object passed to bind, cast to
   * FrameLayout, not a child found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout attachPanel;

  @NonNull
  public final LinearLayout attachmentPreview;

  /**
   * The attach, mic and send buttons come twice, here and in the toolbar variants below; each of
   * the six is its own field and its own required lookup in bind, so the layout must declare all
   * six ids.
   */
  @NonNull
  public final ImageButton btnAttach;

  @NonNull
  public final ImageButton btnAttachToolbar;

  /**
   * Typed as TextView, so callers get TextView methods only; bind assigns the view carrying this
   * id to that type, and a widget of an unrelated class in the layout fails there with a
   * ClassCastException.
   */
  @NonNull
  public final TextView btnHome;

  @NonNull
  public final ImageButton btnKeyboard;

  @NonNull
  public final TextView btnMenu;

  @NonNull
  public final ImageButton btnMic;

  @NonNull
  public final ImageButton btnMicToolbar;

  @NonNull
  public final TextView btnModel;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnNew;

  /**
   * A LinearLayout container, like btnVoiceCancel and btnVoiceEdit; any click listener on it is
   * set through the methods LinearLayout inherits from View.
   */
  @NonNull
  public final LinearLayout btnSchedule;

  @NonNull
  public final ImageView btnSearchBack;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final ImageButton btnSendToolbar;

  @NonNull
  public final LinearLayout btnVoiceCancel;

  @NonNull
  public final TextView btnVoiceCancelIcon;

  @NonNull
  public final LinearLayout btnVoiceEdit;

  @NonNull
  public final TextView btnVoiceEditIcon;

  @NonNull
  public final LinearLayout bubbleContainer;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout greetingContainer;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final LinearLayout inputRow;

  @NonNull
  public final LinearLayout optionAlbum;

  @NonNull
  public final LinearLayout optionCamera;

  @NonNull
  public final LinearLayout optionFile;

  @NonNull
  public final LinearLayout optionVideo;

  /**
   * The six quick cards are six separate fields rather than an array or list; adding or removing
   * one means changing the field, the constructor parameter, the lookup in bind and the argument
   * passed to the constructor together.
   */
  @NonNull
  public final LinearLayout quickCard1;

  @NonNull
  public final LinearLayout quickCard2;

  @NonNull
  public final LinearLayout quickCard3;

  @NonNull
  public final LinearLayout quickCard4;

  @NonNull
  public final LinearLayout quickCard5;

  @NonNull
  public final LinearLayout quickCard6;

  /**
   * bind looks this grid up independently of quickCard1 to quickCard6 and does not check which of
   * them are inside it.
   */
  @NonNull
  public final GridLayout quickCardsGrid;

  /**
   * This class only stores the reference; it sets no adapter or layout manager on this view or on
   * rvSearchResults.
   */
  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final LinearLayout scheduleToolbar;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final LinearLayout statusBar;

  /**
   * Declared as plain View, the widest type, so its lookup succeeds for any widget class carrying
   * this id; toolbarDivider is bound the same way.
   */
  @NonNull
  public final View statusDot;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final LinearLayout toolbarExpanded;

  @NonNull
  public final TextView tvAiDisclaimer;

  @NonNull
  public final TextView tvCustomName;

  @NonNull
  public final TextView tvCustomNameArrow;

  @NonNull
  public final TextView tvEmptySlogan;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final TextView tvGreetingLine1;

  @NonNull
  public final TextView tvGreetingLine2;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvPressToTalk;

  @NonNull
  public final TextView tvSearchEmpty;

  @NonNull
  public final TextView tvStatus;

  /**
   * Declared as a LinearLayout, so TextView methods such as setText are not available on this
   * field; text would have to go to views inside it.
   */
  @NonNull
  public final LinearLayout tvVoiceBubble;

  @NonNull
  public final TextView tvVoiceCancelText;

  @NonNull
  public final TextView tvVoiceEditText;

  @NonNull
  public final TextView tvVoiceHint;

  @NonNull
  public final TextView tvVoiceResult;

  /**
   * A FrameLayout, like waveformArcContainer and the root; nothing here changes its visibility, so
   * right after inflation it is in whatever state the layout file declares.
   */
  @NonNull
  public final FrameLayout voiceRecordingOverlay;

  @NonNull
  public final FrameLayout waveformArcContainer;

  @NonNull
  public final LinearLayout waveformContainer;

  /**
   * Only bind calls this, after every lookup has returned non-null. Many parameters share a type,
   * LinearLayout and TextView above all, so swapping two same-typed arguments in the call would
   * compile and quietly bind the wrong views; the parameter order must match the argument order in
   * bind.
   */
  private ActivityChatBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout attachPanel,
      @NonNull LinearLayout attachmentPreview, @NonNull ImageButton btnAttach,
      @NonNull ImageButton btnAttachToolbar, @NonNull TextView btnHome,
      @NonNull ImageButton btnKeyboard, @NonNull TextView btnMenu, @NonNull ImageButton btnMic,
      @NonNull ImageButton btnMicToolbar, @NonNull TextView btnModel, @NonNull TextView btnMore,
      @NonNull TextView btnNew, @NonNull LinearLayout btnSchedule, @NonNull ImageView btnSearchBack,
      @NonNull ImageButton btnSend, @NonNull ImageButton btnSendToolbar,
      @NonNull LinearLayout btnVoiceCancel, @NonNull TextView btnVoiceCancelIcon,
      @NonNull LinearLayout btnVoiceEdit, @NonNull TextView btnVoiceEditIcon,
      @NonNull LinearLayout bubbleContainer, @NonNull LinearLayout emptyState,
      @NonNull EditText etInput, @NonNull EditText etSearch,
      @NonNull LinearLayout greetingContainer, @NonNull LinearLayout headerBar,
      @NonNull LinearLayout inputContainer, @NonNull LinearLayout inputRow,
      @NonNull LinearLayout optionAlbum, @NonNull LinearLayout optionCamera,
      @NonNull LinearLayout optionFile, @NonNull LinearLayout optionVideo,
      @NonNull LinearLayout quickCard1, @NonNull LinearLayout quickCard2,
      @NonNull LinearLayout quickCard3, @NonNull LinearLayout quickCard4,
      @NonNull LinearLayout quickCard5, @NonNull LinearLayout quickCard6,
      @NonNull GridLayout quickCardsGrid, @NonNull RecyclerView rvMessages,
      @NonNull RecyclerView rvSearchResults, @NonNull LinearLayout scheduleToolbar,
      @NonNull LinearLayout searchBar, @NonNull LinearLayout statusBar, @NonNull View statusDot,
      @NonNull View toolbarDivider, @NonNull LinearLayout toolbarExpanded,
      @NonNull TextView tvAiDisclaimer, @NonNull TextView tvCustomName,
      @NonNull TextView tvCustomNameArrow, @NonNull TextView tvEmptySlogan,
      @NonNull TextView tvEmptySubtitle, @NonNull TextView tvGreetingLine1,
      @NonNull TextView tvGreetingLine2, @NonNull TextView tvOnlineStatus,
      @NonNull TextView tvPressToTalk, @NonNull TextView tvSearchEmpty,
      @NonNull TextView tvStatus, @NonNull LinearLayout tvVoiceBubble,
      @NonNull TextView tvVoiceCancelText, @NonNull TextView tvVoiceEditText,
      @NonNull TextView tvVoiceHint, @NonNull TextView tvVoiceResult,
      @NonNull FrameLayout voiceRecordingOverlay, @NonNull FrameLayout waveformArcContainer,
      @NonNull LinearLayout waveformContainer) {
    // Each assignment stores the reference as given, so anything done through a field acts on the
    // live view in the tree.
    this.rootView = rootView;
    this.attachPanel = attachPanel;
    this.attachmentPreview = attachmentPreview;
    this.btnAttach = btnAttach;
    this.btnAttachToolbar = btnAttachToolbar;
    this.btnHome = btnHome;
    this.btnKeyboard = btnKeyboard;
    this.btnMenu = btnMenu;
    this.btnMic = btnMic;
    this.btnMicToolbar = btnMicToolbar;
    this.btnModel = btnModel;
    this.btnMore = btnMore;
    this.btnNew = btnNew;
    this.btnSchedule = btnSchedule;
    this.btnSearchBack = btnSearchBack;
    this.btnSend = btnSend;
    this.btnSendToolbar = btnSendToolbar;
    this.btnVoiceCancel = btnVoiceCancel;
    this.btnVoiceCancelIcon = btnVoiceCancelIcon;
    this.btnVoiceEdit = btnVoiceEdit;
    this.btnVoiceEditIcon = btnVoiceEditIcon;
    this.bubbleContainer = bubbleContainer;
    this.emptyState = emptyState;
    this.etInput = etInput;
    this.etSearch = etSearch;
    this.greetingContainer = greetingContainer;
    this.headerBar = headerBar;
    this.inputContainer = inputContainer;
    this.inputRow = inputRow;
    this.optionAlbum = optionAlbum;
    this.optionCamera = optionCamera;
    this.optionFile = optionFile;
    this.optionVideo = optionVideo;
    this.quickCard1 = quickCard1;
    this.quickCard2 = quickCard2;
    this.quickCard3 = quickCard3;
    this.quickCard4 = quickCard4;
    this.quickCard5 = quickCard5;
    this.quickCard6 = quickCard6;
    this.quickCardsGrid = quickCardsGrid;
    this.rvMessages = rvMessages;
    this.rvSearchResults = rvSearchResults;
    this.scheduleToolbar = scheduleToolbar;
    this.searchBar = searchBar;
    this.statusBar = statusBar;
    this.statusDot = statusDot;
    this.toolbarDivider = toolbarDivider;
    this.toolbarExpanded = toolbarExpanded;
    this.tvAiDisclaimer = tvAiDisclaimer;
    this.tvCustomName = tvCustomName;
    this.tvCustomNameArrow = tvCustomNameArrow;
    this.tvEmptySlogan = tvEmptySlogan;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvGreetingLine1 = tvGreetingLine1;
    this.tvGreetingLine2 = tvGreetingLine2;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvPressToTalk = tvPressToTalk;
    this.tvSearchEmpty = tvSearchEmpty;
    this.tvStatus = tvStatus;
    this.tvVoiceBubble = tvVoiceBubble;
    this.tvVoiceCancelText = tvVoiceCancelText;
    this.tvVoiceEditText = tvVoiceEditText;
    this.tvVoiceHint = tvVoiceHint;
    this.tvVoiceResult = tvVoiceResult;
    this.voiceRecordingOverlay = voiceRecordingOverlay;
    this.waveformArcContainer = waveformArcContainer;
    this.waveformContainer = waveformContainer;
  }

  /**
   * Meets the ViewBinding contract with a covariant FrameLayout return type, so callers needing
   * FrameLayout methods on the root need no cast. It returns the stored root each time without any
   * lookup.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent LayoutInflater has no
   * ViewGroup to build layout params from, so the root's layout_ attributes from the layout file
   * are not turned into layout params.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Three steps: inflate, optionally attach, then bind. When attachToParent is true, parent must
   * be non-null, since addView is called on it. When parent is non-null but attachToParent is
   * false, the inflater still uses the parent for layout params while the root stays detached.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the value returned is the layout's own root
    // rather than the parent it would return when attaching, and attaching happens only through
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind needs nothing from the parent; it searches only below root, so the same views are found
    // whether or not root was attached.
    return bind(root);
  }

  /**
   * Returns a binding for an already inflated tree, or throws. rootView must be a FrameLayout that
   * contains every id listed below, and lookups never search above rootView. Views found before a
   * missing one are dropped along with the locals that held them.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view, which is then reported.
    int id;
    // The labelled block gives every failed lookup one exit: break skips the return at the end of
    // the block and lands on the code that builds the error message, so the only normal way out is
    // the constructor call.
    missingId: {
      // id is set before each lookup so that at any break it holds the id that just failed. For
      // example, if the layout lacked btnMic, the first seven lookups succeed, id is R.id.btnMic
      // when its null check breaks, and the exception names that id; later ids are never checked.
      id = R.id.attachPanel;
      // findChildViewById takes its return type from the variable, so a view with this id but of
      // an incompatible class fails the cast here with a ClassCastException, not with the
      // missing-view exception.
      LinearLayout attachPanel = ViewBindings.findChildViewById(rootView, id);
      if (attachPanel == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are missing: only the first in
      // this sequence is named.
      id = R.id.attachmentPreview;
      LinearLayout attachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreview == null) {
        break missingId;
      }

      id = R.id.btnAttach;
      ImageButton btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnAttachToolbar;
      ImageButton btnAttachToolbar = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachToolbar == null) {
        break missingId;
      }

      id = R.id.btnHome;
      TextView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnKeyboard;
      ImageButton btnKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyboard == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      TextView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMic;
      ImageButton btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btnMicToolbar;
      ImageButton btnMicToolbar = ViewBindings.findChildViewById(rootView, id);
      if (btnMicToolbar == null) {
        break missingId;
      }

      id = R.id.btnModel;
      TextView btnModel = ViewBindings.findChildViewById(rootView, id);
      if (btnModel == null) {
        break missingId;
      }

      id = R.id.btnMore;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnNew;
      TextView btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnSchedule;
      LinearLayout btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      id = R.id.btnSearchBack;
      ImageView btnSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchBack == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendToolbar;
      ImageButton btnSendToolbar = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToolbar == null) {
        break missingId;
      }

      id = R.id.btnVoiceCancel;
      LinearLayout btnVoiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceCancel == null) {
        break missingId;
      }

      id = R.id.btnVoiceCancelIcon;
      TextView btnVoiceCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceCancelIcon == null) {
        break missingId;
      }

      id = R.id.btnVoiceEdit;
      LinearLayout btnVoiceEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceEdit == null) {
        break missingId;
      }

      id = R.id.btnVoiceEditIcon;
      TextView btnVoiceEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceEditIcon == null) {
        break missingId;
      }

      id = R.id.bubbleContainer;
      LinearLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.greetingContainer;
      LinearLayout greetingContainer = ViewBindings.findChildViewById(rootView, id);
      if (greetingContainer == null) {
        break missingId;
      }

      id = R.id.headerBar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.inputRow;
      LinearLayout inputRow = ViewBindings.findChildViewById(rootView, id);
      if (inputRow == null) {
        break missingId;
      }

      id = R.id.optionAlbum;
      LinearLayout optionAlbum = ViewBindings.findChildViewById(rootView, id);
      if (optionAlbum == null) {
        break missingId;
      }

      id = R.id.optionCamera;
      LinearLayout optionCamera = ViewBindings.findChildViewById(rootView, id);
      if (optionCamera == null) {
        break missingId;
      }

      id = R.id.optionFile;
      LinearLayout optionFile = ViewBindings.findChildViewById(rootView, id);
      if (optionFile == null) {
        break missingId;
      }

      id = R.id.optionVideo;
      LinearLayout optionVideo = ViewBindings.findChildViewById(rootView, id);
      if (optionVideo == null) {
        break missingId;
      }

      id = R.id.quickCard1;
      LinearLayout quickCard1 = ViewBindings.findChildViewById(rootView, id);
      if (quickCard1 == null) {
        break missingId;
      }

      id = R.id.quickCard2;
      LinearLayout quickCard2 = ViewBindings.findChildViewById(rootView, id);
      if (quickCard2 == null) {
        break missingId;
      }

      id = R.id.quickCard3;
      LinearLayout quickCard3 = ViewBindings.findChildViewById(rootView, id);
      if (quickCard3 == null) {
        break missingId;
      }

      id = R.id.quickCard4;
      LinearLayout quickCard4 = ViewBindings.findChildViewById(rootView, id);
      if (quickCard4 == null) {
        break missingId;
      }

      id = R.id.quickCard5;
      LinearLayout quickCard5 = ViewBindings.findChildViewById(rootView, id);
      if (quickCard5 == null) {
        break missingId;
      }

      id = R.id.quickCard6;
      LinearLayout quickCard6 = ViewBindings.findChildViewById(rootView, id);
      if (quickCard6 == null) {
        break missingId;
      }

      id = R.id.quickCardsGrid;
      GridLayout quickCardsGrid = ViewBindings.findChildViewById(rootView, id);
      if (quickCardsGrid == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.scheduleToolbar;
      LinearLayout scheduleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (scheduleToolbar == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.statusBar;
      LinearLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.statusDot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.toolbarExpanded;
      LinearLayout toolbarExpanded = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExpanded == null) {
        break missingId;
      }

      id = R.id.tvAiDisclaimer;
      TextView tvAiDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvCustomName;
      TextView tvCustomName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomName == null) {
        break missingId;
      }

      id = R.id.tvCustomNameArrow;
      TextView tvCustomNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomNameArrow == null) {
        break missingId;
      }

      id = R.id.tvEmptySlogan;
      TextView tvEmptySlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySlogan == null) {
        break missingId;
      }

      id = R.id.tvEmptySubtitle;
      TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvGreetingLine1;
      TextView tvGreetingLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingLine1 == null) {
        break missingId;
      }

      id = R.id.tvGreetingLine2;
      TextView tvGreetingLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGreetingLine2 == null) {
        break missingId;
      }

      id = R.id.tvOnlineStatus;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tvPressToTalk;
      TextView tvPressToTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvPressToTalk == null) {
        break missingId;
      }

      id = R.id.tvSearchEmpty;
      TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmpty == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Held in a LinearLayout variable, so the layout must put a LinearLayout or a subclass under
      // this id for the inferred cast to pass.
      id = R.id.tvVoiceBubble;
      LinearLayout tvVoiceBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceBubble == null) {
        break missingId;
      }

      id = R.id.tvVoiceCancelText;
      TextView tvVoiceCancelText = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCancelText == null) {
        break missingId;
      }

      id = R.id.tvVoiceEditText;
      TextView tvVoiceEditText = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceEditText == null) {
        break missingId;
      }

      id = R.id.tvVoiceHint;
      TextView tvVoiceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceHint == null) {
        break missingId;
      }

      id = R.id.tvVoiceResult;
      TextView tvVoiceResult = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceResult == null) {
        break missingId;
      }

      id = R.id.voiceRecordingOverlay;
      FrameLayout voiceRecordingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordingOverlay == null) {
        break missingId;
      }

      id = R.id.waveformArcContainer;
      FrameLayout waveformArcContainer = ViewBindings.findChildViewById(rootView, id);
      if (waveformArcContainer == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every required view has been found and the block reaches
      // the return.
      id = R.id.waveformContainer;
      LinearLayout waveformContainer = ViewBindings.findChildViewById(rootView, id);
      if (waveformContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups, so a root of another class
      // with all ids present throws ClassCastException at this point rather than the missing-view
      // exception.
      return new ActivityChatBinding((FrameLayout) rootView, attachPanel, attachmentPreview,
          btnAttach, btnAttachToolbar, btnHome, btnKeyboard, btnMenu, btnMic, btnMicToolbar,
          btnModel, btnMore, btnNew, btnSchedule, btnSearchBack, btnSend, btnSendToolbar,
          btnVoiceCancel, btnVoiceCancelIcon, btnVoiceEdit, btnVoiceEditIcon, bubbleContainer,
          emptyState, etInput, etSearch, greetingContainer, headerBar, inputContainer, inputRow,
          optionAlbum, optionCamera, optionFile, optionVideo, quickCard1, quickCard2, quickCard3,
          quickCard4, quickCard5, quickCard6, quickCardsGrid, rvMessages, rvSearchResults,
          scheduleToolbar, searchBar, statusBar, statusDot, toolbarDivider, toolbarExpanded,
          tvAiDisclaimer, tvCustomName, tvCustomNameArrow, tvEmptySlogan, tvEmptySubtitle,
          tvGreetingLine1, tvGreetingLine2, tvOnlineStatus, tvPressToTalk, tvSearchEmpty, tvStatus,
          tvVoiceBubble, tvVoiceCancelText, tvVoiceEditText, tvVoiceHint, tvVoiceResult,
          voiceRecordingOverlay, waveformArcContainer, waveformContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, ending in id/btnMic in the earlier example, so the message names
    // the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps every binding fully
    // populated; it passes out of both inflate methods unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
