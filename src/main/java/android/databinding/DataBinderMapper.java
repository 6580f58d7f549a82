/*
 * Turns layout resource ids and root-view tag strings into data-binding objects, and integer
 * binding ids into property names. getDataBinder picks the binding class for a layout id and binds
 * the given view with the supplied component. getLayoutId goes the other way, from a view's tag
 * string to the layout id, with 0 meaning no match. convertBrIdToString indexes a fixed name
 * table. The methods share no mutable state and can be called in any order.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

  /**
   * Binds a single root view. Most layouts bind through their binding class's static bind, but
   * fragment_shop builds an implementation chosen from the view's tag. A layoutId that no case
   * lists falls through to return null, so callers must handle a null binding.
   */
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent,
      View view, int layoutId) {
    // Each case label is an R.layout constant, which Java allows here only because those fields
    // are compile-time int constants.
    switch(layoutId) {
                case com.telrevan.cncvalley.R.layout.activity_apply_detail: {
                  return com.telrevan.cncvalley.databinding.ActivityApplyDetailBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_change_psw: {
                  return com.telrevan.cncvalley.databinding.ActivityChangePswBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_cheap_jz: {
                  return com.telrevan.cncvalley.databinding.ActivityCheapJzBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_error_code_detail: {
                  return com.telrevan.cncvalley.databinding.ActivityErrorCodeDetailBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_issue_detail: {
                  return com.telrevan.cncvalley.databinding.ActivityIssueDetailBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_issue_project2: {
                  return com.telrevan.cncvalley.databinding.ActivityIssueProject2Binding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_more_info: {
                  return com.telrevan.cncvalley.databinding.ActivityMoreInfoBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_msg_detail: {
                  return com.telrevan.cncvalley.databinding.ActivityMsgDetailBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_pay: {
                  return com.telrevan.cncvalley.databinding.ActivityPayBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_refer_pay: {
                  return com.telrevan.cncvalley.databinding.ActivityReferPayBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_select: {
                  return com.telrevan.cncvalley.databinding.ActivitySelectBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_select_type: {
                  return com.telrevan.cncvalley.databinding.ActivitySelectTypeBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_task_details: {
                  return com.telrevan.cncvalley.databinding.ActivityTaskDetailsBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_tixian: {
                  return com.telrevan.cncvalley.databinding.ActivityTixianBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.activity_user: {
                  return com.telrevan.cncvalley.databinding.ActivityUserBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.fragment_identity_data: {
                  return com.telrevan.cncvalley.databinding.FragmentIdentityDataBinding.bind(view, bindingComponent);
                }
                // fragment_shop exists as two variants, "layout" and "layout-v19", that share one
                // layout id. The root view's tag is therefore the only way to tell which binding
                // implementation matches the inflated view.
                case com.telrevan.cncvalley.R.layout.fragment_shop: {
                  final Object tag = view.getTag();
                  // A view without a tag cannot be matched to a variant, so this case fails fast
                  // instead of returning null as unknown layouts do.
                  if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                  }
                  // Each case value is the hashCode of the string compared inside it. The equals
                  // check is still needed because different strings can share a hash. A hash match
                  // with a failed equals breaks out to the exception below.
                  switch(tag.hashCode()) {
                    case -1377971230: {
                      // The v19 tag selects FragmentShopBindingV19Impl. The plain "layout/" tag
                      // below selects FragmentShopBindingImpl.
                      if(tag.equals("layout-v19/fragment_shop_0")) {
                        return new com.telrevan.cncvalley.databinding.FragmentShopBindingV19Impl(bindingComponent, view);
                      }
                      break;
                    }
                    case -807467759: {
                      if(tag.equals("layout/fragment_shop_0")) {
                        return new com.telrevan.cncvalley.databinding.FragmentShopBindingImpl(bindingComponent, view);
                      }
                      break;
                    }
                  }
                  // Reached when the tag is present but matches neither variant, for example
                  // "layout/fragment_shop_1". The bad tag is included in the message.
                  throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
                }
                case com.telrevan.cncvalley.R.layout.item_issue_and_apply_adpter: {
                  return com.telrevan.cncvalley.databinding.ItemIssueAndApplyAdpterBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.match_item_layout: {
                  return com.telrevan.cncvalley.databinding.MatchItemLayoutBinding.bind(view, bindingComponent);
                }
                case com.telrevan.cncvalley.R.layout.zixun_record_item: {
                  return com.telrevan.cncvalley.databinding.ZixunRecordItemBinding.bind(view, bindingComponent);
                }
    }
    // Null signals that this mapper has no binding for the id.
    return null;
  }

  /**
   * Multi-root overload. It returns null for every layout id, so none of the layouts listed here
   * can be bound from an array of root views.
   */
  ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent,
      View[] view, int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from a root tag of the form "<folder>/<layout>_0" to its layout id. A null tag
   * returns 0, and so does any tag not listed, so 0 always means "not a binding layout".
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Hashing first narrows the tag to one candidate case in a single switch. The equals inside
    // that case confirms the match, so a hash collision cannot return the wrong layout. Example:
    // "layout/activity_pay_0" reaches the case whose constant is its hash, equals succeeds, and
    // R.layout.activity_pay is returned.
    final int code = tag.hashCode();
    switch(code) {
      case 1063841982: {
        if(tag.equals("layout/activity_apply_detail_0")) {
          return com.telrevan.cncvalley.R.layout.activity_apply_detail;
        }
        break;
      }
      case -425421247: {
        if(tag.equals("layout/activity_change_psw_0")) {
          return com.telrevan.cncvalley.R.layout.activity_change_psw;
        }
        break;
      }
      case 1732629308: {
        if(tag.equals("layout/activity_cheap_jz_0")) {
          return com.telrevan.cncvalley.R.layout.activity_cheap_jz;
        }
        break;
      }
      case 273025906: {
        if(tag.equals("layout/activity_error_code_detail_0")) {
          return com.telrevan.cncvalley.R.layout.activity_error_code_detail;
        }
        break;
      }
      case 1463989171: {
        if(tag.equals("layout/activity_issue_detail_0")) {
          return com.telrevan.cncvalley.R.layout.activity_issue_detail;
        }
        break;
      }
      case 1505304923: {
        if(tag.equals("layout/activity_issue_project2_0")) {
          return com.telrevan.cncvalley.R.layout.activity_issue_project2;
        }
        break;
      }
      case -1252389474: {
        if(tag.equals("layout/activity_more_info_0")) {
          return com.telrevan.cncvalley.R.layout.activity_more_info;
        }
        break;
      }
      case -1904670517: {
        if(tag.equals("layout/activity_msg_detail_0")) {
          return com.telrevan.cncvalley.R.layout.activity_msg_detail;
        }
        break;
      }
      case -1646113106: {
        if(tag.equals("layout/activity_pay_0")) {
          return com.telrevan.cncvalley.R.layout.activity_pay;
        }
        break;
      }
      case -69342609: {
        if(tag.equals("layout/activity_refer_pay_0")) {
          return com.telrevan.cncvalley.R.layout.activity_refer_pay;
        }
        break;
      }
      case 404551992: {
        if(tag.equals("layout/activity_select_0")) {
          return com.telrevan.cncvalley.R.layout.activity_select;
        }
        break;
      }
      case 1519198307: {
        if(tag.equals("layout/activity_select_type_0")) {
          return com.telrevan.cncvalley.R.layout.activity_select_type;
        }
        break;
      }
      case 44512900: {
        if(tag.equals("layout/activity_task_details_0")) {
          return com.telrevan.cncvalley.R.layout.activity_task_details;
        }
        break;
      }
      case 1749588303: {
        if(tag.equals("layout/activity_tixian_0")) {
          return com.telrevan.cncvalley.R.layout.activity_tixian;
        }
        break;
      }
      case 669294343: {
        if(tag.equals("layout/activity_user_0")) {
          return com.telrevan.cncvalley.R.layout.activity_user;
        }
        break;
      }
      case 230381266: {
        if(tag.equals("layout/fragment_identity_data_0")) {
          return com.telrevan.cncvalley.R.layout.fragment_identity_data;
        }
        break;
      }
      // Both fragment_shop variant tags, this one and "layout-v19/fragment_shop_0" in the next
      // case, resolve to the same R.layout.fragment_shop id. getDataBinder later separates the two
      // variants by the tag.
      case -807467759: {
        if(tag.equals("layout/fragment_shop_0")) {
          return com.telrevan.cncvalley.R.layout.fragment_shop;
        }
        break;
      }
      case -1377971230: {
        if(tag.equals("layout-v19/fragment_shop_0")) {
          return com.telrevan.cncvalley.R.layout.fragment_shop;
        }
        break;
      }
      case 1741035723: {
        if(tag.equals("layout/item_issue_and_apply_adpter_0")) {
          return com.telrevan.cncvalley.R.layout.item_issue_and_apply_adpter;
        }
        break;
      }
      case -819123032: {
        if(tag.equals("layout/match_item_layout_0")) {
          return com.telrevan.cncvalley.R.layout.match_item_layout;
        }
        break;
      }
      case -1969441456: {
        if(tag.equals("layout/zixun_record_item_0")) {
          return com.telrevan.cncvalley.R.layout.zixun_record_item;
        }
        break;
      }
    }
    // Reached by unknown tags and by hash matches whose equals check failed.
    return 0;
  }

  /**
   * The binding id is used directly as an index into sKeys. The table holds 34 names, so ids 0 to
   * 33 are valid: 0 gives "_all", 3 gives "data" and 33 gives "valid_start_time". A negative id or
   * one of 34 or more returns null instead of throwing ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * A nested holder, so the JVM builds sKeys only when convertBrIdToString first touches
   * InnerBrLookup.
   */
  private static class InnerBrLookup {
    /**
     * A name's position is its binding id, so this order must stay in step with the ids callers
     * pass. Inserting or removing a name shifts every later index, for example "address" from 1 to
     * 2 if a name were added before it.
     */
    static String[] sKeys = new String[]{
            "_all"
            ,"address"
            ,"brand"
            ,"data"
            ,"describes"
            ,"end_time"
            ,"equipment"
            ,"images"
            ,"is_apply"
            ,"issueInfo"
            ,"lat"
            ,"lng"
            ,"msgInfo"
            ,"p_id"
            ,"p_rennum"
            ,"passicon"
            ,"price"
            ,"project"
            ,"referInfo"
            ,"region"
            ,"skill"
            ,"standard_img"
            ,"standard_text"
            ,"start_time"
            ,"times"
            ,"type_name"
            ,"u_id"
            ,"u_img"
            ,"u_name"
            ,"userData"
            ,"userInfo"
            ,"userType"
            ,"valid_end_time"
            ,"valid_start_time"};
  }
}
