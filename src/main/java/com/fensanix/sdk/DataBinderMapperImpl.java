/*
 * Maps Android layout resource ids to the binding classes of this library's thirteen chat layouts.
 * A static table turns each R.layout id into a small internal number from 1 to 13. getDataBinder
 * switches on that number, checks that the root view's tag is the exact string for that layout,
 * and builds the matching binding; unknown ids give null. getLayoutId runs the other way, from a
 * tag string to an R.layout id, and convertBrIdToString turns small binding-variable ids into
 * their names. collectDependencies lists one further mapper, the androidx base adapters one.
 */
package com.fensanix.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.Utils;

import com.fensanix.sdk.databinding.DgItemAgentFileBindingImpl;
import com.fensanix.sdk.databinding.DgItemAgentImageBindingImpl;
import com.fensanix.sdk.databinding.DgItemAgentTextBindingImpl;
import com.fensanix.sdk.databinding.DgItemClientFileBindingImpl;
import com.fensanix.sdk.databinding.DgItemClientImageBindingImpl;
import com.fensanix.sdk.databinding.DgItemClientTextBindingImpl;
import com.fensanix.sdk.databinding.DgItemContactFormBindingImpl;
import com.fensanix.sdk.databinding.DgItemEventBindingImpl;
import com.fensanix.sdk.databinding.DgItemRatingBindingImpl;
import com.fensanix.sdk.databinding.DgItemUnsupportedBindingImpl;
import com.fensanix.sdk.databinding.DgItemUploadingFileBindingImpl;
import com.fensanix.sdk.databinding.DgItemUploadingImageBindingImpl;
import com.fensanix.sdk.databinding.FragmentJivoChatBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not one of these layouts". A new layout needs an unused positive number here, an entry
   * in the static block and a case in getDataBinder.
   */
  private static final int LAYOUT_DGITEMAGENTFILE = 1;

  private static final int LAYOUT_DGITEMAGENTIMAGE = 2;

  private static final int LAYOUT_DGITEMAGENTTEXT = 3;

  private static final int LAYOUT_DGITEMCLIENTFILE = 4;

  private static final int LAYOUT_DGITEMCLIENTIMAGE = 5;

  private static final int LAYOUT_DGITEMCLIENTTEXT = 6;

  private static final int LAYOUT_DGITEMCONTACTFORM = 7;

  private static final int LAYOUT_DGITEMEVENT = 8;

  private static final int LAYOUT_DGITEMRATING = 9;

  private static final int LAYOUT_DGITEMUNSUPPORTED = 10;

  private static final int LAYOUT_DGITEMUPLOADINGFILE = 11;

  private static final int LAYOUT_DGITEMUPLOADINGIMAGE = 12;

  private static final int LAYOUT_FRAGMENTJIVOCHAT = 13;

  /**
   * Keyed by R.layout id and valued by the constants above; the capacity of 13 matches the
   * thirteen puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_agent_file, LAYOUT_DGITEMAGENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_agent_image, LAYOUT_DGITEMAGENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_agent_text, LAYOUT_DGITEMAGENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_client_file, LAYOUT_DGITEMCLIENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_client_image, LAYOUT_DGITEMCLIENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_client_text, LAYOUT_DGITEMCLIENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_contact_form, LAYOUT_DGITEMCONTACTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_event, LAYOUT_DGITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_rating, LAYOUT_DGITEMRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_unsupported, LAYOUT_DGITEMUNSUPPORTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_uploading_file, LAYOUT_DGITEMUPLOADINGFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dg_item_uploading_image, LAYOUT_DGITEMUPLOADINGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jivo_chat, LAYOUT_FRAGMENTJIVOCHAT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single mapper added, and a new list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id not put in the table, get returns 0, so the block is skipped and the method
    // returns null, as for any layout from another module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of these layouts, so views of other
      // layouts never need to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its layout, with the suffix _0. Any other
      // tag, such as one from a different layout inflated under this id, ends in an
      // IllegalArgumentException instead of a binding of the wrong type. For example, a view
      // inflated from dg_item_event and tagged "layout/dg_item_event_0" yields a
      // DgItemEventBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_DGITEMAGENTFILE: {
          if ("layout/dg_item_agent_file_0".equals(tag)) {
            return new DgItemAgentFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_agent_file is invalid. Received: "));
        }
        case  LAYOUT_DGITEMAGENTIMAGE: {
          if ("layout/dg_item_agent_image_0".equals(tag)) {
            return new DgItemAgentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_agent_image is invalid. Received: "));
        }
        case  LAYOUT_DGITEMAGENTTEXT: {
          if ("layout/dg_item_agent_text_0".equals(tag)) {
            return new DgItemAgentTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_agent_text is invalid. Received: "));
        }
        case  LAYOUT_DGITEMCLIENTFILE: {
          if ("layout/dg_item_client_file_0".equals(tag)) {
            return new DgItemClientFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_client_file is invalid. Received: "));
        }
        case  LAYOUT_DGITEMCLIENTIMAGE: {
          if ("layout/dg_item_client_image_0".equals(tag)) {
            return new DgItemClientImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_client_image is invalid. Received: "));
        }
        case  LAYOUT_DGITEMCLIENTTEXT: {
          if ("layout/dg_item_client_text_0".equals(tag)) {
            return new DgItemClientTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_client_text is invalid. Received: "));
        }
        case  LAYOUT_DGITEMCONTACTFORM: {
          if ("layout/dg_item_contact_form_0".equals(tag)) {
            return new DgItemContactFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_contact_form is invalid. Received: "));
        }
        case  LAYOUT_DGITEMEVENT: {
          if ("layout/dg_item_event_0".equals(tag)) {
            return new DgItemEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_event is invalid. Received: "));
        }
        case  LAYOUT_DGITEMRATING: {
          if ("layout/dg_item_rating_0".equals(tag)) {
            return new DgItemRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_rating is invalid. Received: "));
        }
        case  LAYOUT_DGITEMUNSUPPORTED: {
          if ("layout/dg_item_unsupported_0".equals(tag)) {
            return new DgItemUnsupportedBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_unsupported is invalid. Received: "));
        }
        case  LAYOUT_DGITEMUPLOADINGFILE: {
          if ("layout/dg_item_uploading_file_0".equals(tag)) {
            return new DgItemUploadingFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_uploading_file is invalid. Received: "));
        }
        case  LAYOUT_DGITEMUPLOADINGIMAGE: {
          if ("layout/dg_item_uploading_image_0".equals(tag)) {
            return new DgItemUploadingImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for dg_item_uploading_image is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTJIVOCHAT: {
          if ("layout/fragment_jivo_chat_0".equals(tag)) {
            return new FragmentJivoChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Utils.appendToString(tag, "The tag for fragment_jivo_chat is invalid. Received: "));
        }
      }
    }
    // Reached only for layout ids outside the table, since every case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; an untagged first view of a known layout throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }


  /**
   * Reverse lookup through InnerLayoutIdLookup. A null tag, or a tag not in the map, yields 0, the
   * same "unknown" value the int table uses; "layout/dg_item_rating_0" gives
   * R.layout.dg_item_rating.
   */
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an id never put into InnerBrLookup, so any id outside 0 to 3
   * gives null; 3 gives "viewModel".
   */
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Ids 0 to 3 map to variable names, and the capacity of 4 matches the four puts.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "view");
      sKeys.put(3, "viewModel");
    }

    /**
     * The private constructor stops the holder from being instantiated; only its static map is
     * used.
     */
    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares against. Adding a layout means keeping
     * this map, the int table and the switch in step.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/dg_item_agent_file_0", R.layout.dg_item_agent_file);
      sKeys.put("layout/dg_item_agent_image_0", R.layout.dg_item_agent_image);
      sKeys.put("layout/dg_item_agent_text_0", R.layout.dg_item_agent_text);
      sKeys.put("layout/dg_item_client_file_0", R.layout.dg_item_client_file);
      sKeys.put("layout/dg_item_client_image_0", R.layout.dg_item_client_image);
      sKeys.put("layout/dg_item_client_text_0", R.layout.dg_item_client_text);
      sKeys.put("layout/dg_item_contact_form_0", R.layout.dg_item_contact_form);
      sKeys.put("layout/dg_item_event_0", R.layout.dg_item_event);
      sKeys.put("layout/dg_item_rating_0", R.layout.dg_item_rating);
      sKeys.put("layout/dg_item_unsupported_0", R.layout.dg_item_unsupported);
      sKeys.put("layout/dg_item_uploading_file_0", R.layout.dg_item_uploading_file);
      sKeys.put("layout/dg_item_uploading_image_0", R.layout.dg_item_uploading_image);
      sKeys.put("layout/fragment_jivo_chat_0", R.layout.fragment_jivo_chat);
    }

    /**
     * Private so that only the static map is reachable.
     */
    private InnerLayoutIdLookup() {}
  }
}
