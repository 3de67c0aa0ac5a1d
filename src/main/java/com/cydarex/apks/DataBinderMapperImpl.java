/*
 * Maps this app's data-binding layouts to their generated binding classes. A static SparseIntArray
 * turns each R.layout resource id into a dense local id from 1 to 102. The two getDataBinder
 * overloads look up that id and read the tag on the root view, or on the first of several roots.
 * They compare the tag with an expected string from StringDecoder, then build the matching binding
 * or throw if the tag differs. Layouts missing from the table yield null, collectDependencies
 * returns two library mappers, and getLayoutId and convertBrIdToString return 0 and null for every
 * input.
 */
package com.cydarex.apks;

import formatting.MessageFormatter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.smartplay.nextv.R;

import java.util.ArrayList;
import java.util.List;

import obfuscation.strings.runtime.decoding.support.core.StringDecoder;

import bindings.AutoSizeBigVodCardBinding;
import bindings.BigEpgCardBinding;
import bindings.BridgeFilterFragmentBinding;
import bindings.CatchupCardBinding;
import bindings.DialogAuthBinding;
import bindings.DialogDatePickerBinding;
import bindings.DialogInputBinding;
import bindings.EpgDetailsViewBinding;
import bindings.FragmentActorBinding;
import bindings.FragmentAuthBinding;
import bindings.FragmentCaptionsBinding;
import bindings.FragmentCatchupBinding;
import bindings.FragmentChannelDetailsBinding;
import bindings.FragmentChannelsGridBinding;
import bindings.FragmentCredentialsBinding;
import bindings.FragmentCurrentPlayingChannelInfoBinding;
import bindings.FragmentDownloadBinding;
import bindings.FragmentEpgBinding;
import bindings.FragmentEpgListBinding;
import bindings.FragmentEpgQuickActionsBinding;
import bindings.FragmentEpisodesBinding;
import bindings.FragmentFilterBinding;
import bindings.FragmentGroupDetailsBinding;
import bindings.FragmentGroupsBinding;
import bindings.FragmentHomeBinding;
import bindings.FragmentHomeLiveTvBinding;
import bindings.FragmentHorizontalNavBinding;
import bindings.FragmentLiveTopFrameBinding;
import bindings.FragmentLiveTopFrameActionsBinding;
import bindings.FragmentLiveTopFrameCaptionsBinding;
import bindings.FragmentLiveTopFramePastEpgBinding;
import bindings.FragmentLiveTvBinding;
import bindings.FragmentMainHomeBinding;
import bindings.FragmentMultipleChannelSelectionBinding;
import bindings.FragmentPlotBinding;
import bindings.FragmentQrCodeBinding;
import bindings.FragmentSearchBinding;
import bindings.FragmentSearchSettingsBinding;
import bindings.FragmentSettingsBinding;
import bindings.FragmentSimpleSettingsBinding;
import bindings.FragmentTimelineBinding;
import bindings.FragmentVerticalNavBinding;
import bindings.FragmentVodBinding;
import bindings.FragmentVodDetailsBinding;
import bindings.FragmentVodDetailsHostBinding;
import bindings.FragmentVodListBinding;
import bindings.FragmentVodPlayerBinding;
import bindings.FragmentVodQuickActionsBinding;
import bindings.IconLiveTvActionBinding;
import bindings.LiveTvHeaderBinding;
import bindings.NativeOutlinedTextFieldBinding;
import bindings.RankedVodCardBinding;
import bindings.TextWithBgBinding;
import bindings.ViewHolderRowActionBinding;
import bindings.ViewHomeHeaderBinding;
import bindings.ViewOtherSourceCardBinding;
import bindings.ViewProgressButtonBinding;
import bindings.ViewSimpleActionCardBinding;
import bindings.ViewSimpleToggleCardBinding;
import bindings.ViewVodHeaderBinding;
import bindings.ViewholderActorBinding;
import bindings.ViewholderActorHeaderBinding;
import bindings.ViewholderBigChannelBinding;
import bindings.ViewholderButtonPickerBinding;
import bindings.ViewholderCategoryCardBinding;
import bindings.ViewholderChannelBinding;
import bindings.ViewholderChannelGridItemBinding;
import bindings.ViewholderChannelHorizontalNavBinding;
import bindings.ViewholderChannelsGridCategoryBinding;
import bindings.ViewholderEpgEmptyStateBinding;
import bindings.ViewholderEpgEntryBinding;
import bindings.ViewholderEpgFooterBinding;
import bindings.ViewholderEpisodeBinding;
import bindings.ViewholderEpisodeInfoBinding;
import bindings.ViewholderFocusableTextBinding;
import bindings.ViewholderHourBinding;
import bindings.ViewholderJobBinding;
import bindings.ViewholderKeyBinding;
import bindings.ViewholderLiveTopFrameActionBinding;
import bindings.ViewholderLiveTvHorizontalProfileBinding;
import bindings.ViewholderLivetvLeftActionBinding;
import bindings.ViewholderLivetvRowBinding;
import bindings.ViewholderLoadingActorBinding;
import bindings.ViewholderOutlinedTextBinding;
import bindings.ViewholderPendingVodBinding;
import bindings.ViewholderRecommendationBinding;
import bindings.ViewholderSeasonBinding;
import bindings.ViewholderSettingButtonTypeNavBinding;
import bindings.ViewholderSimpleRowBinding;
import bindings.ViewholderSmallCategoryBinding;
import bindings.ViewholderSolidTextBinding;
import bindings.ViewholderTextBinding;
import bindings.ViewholderTmdbScoreBinding;
import bindings.ViewholderTopFrameActionItemBinding;
import bindings.ViewholderTopFrameCaptionBinding;
import bindings.ViewholderTopFrameEpgBinding;
import bindings.ViewholderTopFrameOthersourceBinding;
import bindings.ViewholderVodBinding;
import bindings.ViewholderVodActionBinding;
import bindings.ViewholderVodFooterBinding;
import bindings.ViewholderVodFooterFlexItemBinding;
import bindings.ViewholderVodListCategoryBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are local ids 1 through 102. SparseIntArray.get
     * returns 0 for a missing key, and every stored value is at least 1, so a 0 from get means the
     * layout does not belong to this mapper. The initial capacity of 102 equals the number of puts
     * in the static block, so filling it needs no regrowth. The field is public, static and not
     * final in content, and both getDataBinder overloads read it on every call.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(102);

    static {
        // Local ids follow the alphabetical order of the layout names, and those numbers are what
        // the switch cases and if-chains below branch on. Inserting a layout in the middle would
        // shift every later id, and both getDataBinder overloads would need the same shift. The
        // resource id here passes through a local that is not read again.
        int i10 = R.layout.auto_size_big_vod_card;
        // SparseIntArray.put overwrites a repeated key. If two layout constants ever shared a
        // resource id, the later local id would win and the earlier binding class could no longer
        // be reached through either overload.
        layoutIds.put(i10, 1);
        layoutIds.put(R.layout.big_epg_card, 2);
        layoutIds.put(R.layout.bridge_filter_fragment, 3);
        layoutIds.put(R.layout.catchup_card, 4);
        layoutIds.put(R.layout.dialog_auth, 5);
        layoutIds.put(R.layout.dialog_date_picker, 6);
        layoutIds.put(R.layout.dialog_input, 7);
        layoutIds.put(R.layout.epg_details_view, 8);
        layoutIds.put(R.layout.fragment_actor, 9);
        layoutIds.put(R.layout.fragment_auth, 10);
        layoutIds.put(R.layout.fragment_captions, 11);
        layoutIds.put(R.layout.fragment_catchup, 12);
        layoutIds.put(R.layout.fragment_channel_details, 13);
        layoutIds.put(R.layout.fragment_channels_grid, 14);
        layoutIds.put(R.layout.fragment_credentials, 15);
        layoutIds.put(R.layout.fragment_current_playing_channel_info, 16);
        layoutIds.put(R.layout.fragment_download, 17);
        layoutIds.put(R.layout.fragment_epg, 18);
        layoutIds.put(R.layout.fragment_epg_list, 19);
        layoutIds.put(R.layout.fragment_epg_quick_actions, 20);
        layoutIds.put(R.layout.fragment_episodes, 21);
        layoutIds.put(R.layout.fragment_filter, 22);
        layoutIds.put(R.layout.fragment_group_details, 23);
        layoutIds.put(R.layout.fragment_groups, 24);
        layoutIds.put(R.layout.fragment_home, 25);
        layoutIds.put(R.layout.fragment_home_live_tv, 26);
        layoutIds.put(R.layout.fragment_horizontal_nav, 27);
        layoutIds.put(R.layout.fragment_live_top_frame, 28);
        layoutIds.put(R.layout.fragment_live_top_frame_actions, 29);
        layoutIds.put(R.layout.fragment_live_top_frame_captions, 30);
        layoutIds.put(R.layout.fragment_live_top_frame_past_epg, 31);
        layoutIds.put(R.layout.fragment_live_tv, 32);
        layoutIds.put(R.layout.fragment_main_home, 33);
        layoutIds.put(R.layout.fragment_multiple_channel_selection, 34);
        layoutIds.put(R.layout.fragment_plot, 35);
        layoutIds.put(R.layout.fragment_qr_code, 36);
        layoutIds.put(R.layout.fragment_search, 37);
        layoutIds.put(R.layout.fragment_search_settings, 38);
        layoutIds.put(R.layout.fragment_settings, 39);
        layoutIds.put(R.layout.fragment_simple_settings, 40);
        layoutIds.put(R.layout.fragment_timeline, 41);
        layoutIds.put(R.layout.fragment_vertical_nav, 42);
        layoutIds.put(R.layout.fragment_vod, 43);
        layoutIds.put(R.layout.fragment_vod_details, 44);
        layoutIds.put(R.layout.fragment_vod_details_host, 45);
        layoutIds.put(R.layout.fragment_vod_list, 46);
        layoutIds.put(R.layout.fragment_vod_player, 47);
        layoutIds.put(R.layout.fragment_vod_quick_actions, 48);
        layoutIds.put(R.layout.icon_live_tv_action, 49);
        // Local id 50 is the last one in dispatch group 0, since (50 - 1) / 50 = 0. The next put
        // gives 51, and (51 - 1) / 50 = 1, so the layout on the next line is handled by the second
        // switch.
        layoutIds.put(R.layout.live_tv_header, 50);
        // native_outlined_text_field opens group 1 at local id 51 and is the first case of the
        // second switch in the single-view overload.
        layoutIds.put(R.layout.native_outlined_text_field, 51);
        layoutIds.put(R.layout.ranked_vod_card, 52);
        layoutIds.put(R.layout.text_with_bg, 53);
        layoutIds.put(R.layout.view_holder_row_action, 54);
        layoutIds.put(R.layout.view_home_header, 55);
        // Local ids 56 to 59 and 64 are the layouts whose bindings are built from a View array.
        // The array overload of getDataBinder accepts only these five ids. The single-view
        // overload wraps its one root in a one-element array for them.
        layoutIds.put(R.layout.view_other_source_card, 56);
        layoutIds.put(R.layout.view_progress_button, 57);
        layoutIds.put(R.layout.view_simple_action_card, 58);
        layoutIds.put(R.layout.view_simple_toggle_card, 59);
        layoutIds.put(R.layout.view_vod_header, 60);
        layoutIds.put(R.layout.viewholder_actor, 61);
        layoutIds.put(R.layout.viewholder_actor_header, 62);
        layoutIds.put(R.layout.viewholder_big_channel, 63);
        // Local id 64 is the fifth and last layout with a View array constructor. Ids 60 to 63 and
        // every id from 65 on take a single root view in the single-view overload.
        layoutIds.put(R.layout.viewholder_button_picker, 64);
        layoutIds.put(R.layout.viewholder_category_card, 65);
        layoutIds.put(R.layout.viewholder_channel, 66);
        layoutIds.put(R.layout.viewholder_channel_grid_item, 67);
        layoutIds.put(R.layout.viewholder_channel_horizontal_nav, 68);
        layoutIds.put(R.layout.viewholder_channels_grid_category, 69);
        layoutIds.put(R.layout.viewholder_epg_empty_state, 70);
        layoutIds.put(R.layout.viewholder_epg_entry, 71);
        layoutIds.put(R.layout.viewholder_epg_footer, 72);
        layoutIds.put(R.layout.viewholder_episode, 73);
        layoutIds.put(R.layout.viewholder_episode_info, 74);
        layoutIds.put(R.layout.viewholder_focusable_text, 75);
        layoutIds.put(R.layout.viewholder_hour, 76);
        layoutIds.put(R.layout.viewholder_job, 77);
        layoutIds.put(R.layout.viewholder_key, 78);
        layoutIds.put(R.layout.viewholder_live_top_frame_action, 79);
        layoutIds.put(R.layout.viewholder_live_tv_horizontal_profile, 80);
        layoutIds.put(R.layout.viewholder_livetv_left_action, 81);
        layoutIds.put(R.layout.viewholder_livetv_row, 82);
        layoutIds.put(R.layout.viewholder_loading_actor, 83);
        layoutIds.put(R.layout.viewholder_outlined_text, 84);
        layoutIds.put(R.layout.viewholder_pending_vod, 85);
        layoutIds.put(R.layout.viewholder_recommendation, 86);
        layoutIds.put(R.layout.viewholder_season, 87);
        layoutIds.put(R.layout.viewholder_setting_button_type_nav, 88);
        layoutIds.put(R.layout.viewholder_simple_row, 89);
        layoutIds.put(R.layout.viewholder_small_category, 90);
        layoutIds.put(R.layout.viewholder_solid_text, 91);
        layoutIds.put(R.layout.viewholder_text, 92);
        layoutIds.put(R.layout.viewholder_tmdb_score, 93);
        layoutIds.put(R.layout.viewholder_top_frame_action_item, 94);
        layoutIds.put(R.layout.viewholder_top_frame_caption, 95);
        layoutIds.put(R.layout.viewholder_top_frame_epg, 96);
        layoutIds.put(R.layout.viewholder_top_frame_othersource, 97);
        layoutIds.put(R.layout.viewholder_vod, 98);
        layoutIds.put(R.layout.viewholder_vod_action, 99);
        layoutIds.put(R.layout.viewholder_vod_footer, 100);
        // Local ids 101 and 102 land in group 2, because (101 - 1) / 50 = 2 and (102 - 1) / 50 =
        // 2. The single-view overload handles this group with a plain if on the id rather than a
        // switch.
        layoutIds.put(R.layout.viewholder_vod_footer_flex_item, 101);
        // 102 is the highest local id. The group-2 branch tests exactly 101 and 102, so a layout
        // appended after this line needs its own test there, and the capacity above would no
        // longer match the entry count.
        layoutIds.put(R.layout.viewholder_vod_list_category, 102);
    }

    /**
     * Each call returns a new list holding fresh instances of two library mappers: the base
     * adapters mapper from androidx.databinding and a TV program guide library's mapper. Layout
     * ids absent from layoutIds make both getDataBinder overloads here return null, so this class
     * builds no bindings for those libraries' layouts. These two mappers are what it offers for
     * them. The list is raw-typed but holds only DataBinderMapper instances.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.egeniq.androidtvprogramguide.DataBinderMapperImpl());
        return arrayList;
    }

    // DataBindingUtil.bind(view) asks here for the layout of a root tag. This mapper keeps no such
    // lookup (only the checks in getDataBinder hold the tags), so no tag names a layout.
    @Override
    public int getLayoutId(String tag) {
        // The result is 0 for any tag, null included, so no lookup by tag through this mapper
        // finds a layout. getDataBinder still demands the exact tag for each layout it knows.
        return 0;
    }

    // The layouts declare no variables, so no BR id has a name here.
    @Override
    public String convertBrIdToString(int localId) {
        // The result is null for every localId, so this mapper names no BR id at all.
        return null;
    }

    /**
     * Gets a binding for a single root view in three stages: a table lookup, a tag check, then
     * dispatch by group and local id. An unknown layout returns null. A known layout whose root
     * has no tag throws RuntimeException. A known layout with a different tag throws
     * IllegalArgumentException. A tag that matches returns a new binding of the class paired with
     * that local id.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A resource id that is not in the table, for example one from another module, gives 0.
        // That skips the whole body and reaches the final return null.
        int localId = layoutIds.get(layoutId);
        if (localId > 0) {
            // Only the root view's tag is examined; child views are not inspected here. The tag is
            // an Object, and each check calls equals on the decoded String. A tag of any
            // non-String type therefore fails the comparison and leads to
            // IllegalArgumentException, never ClassCastException.
            Object tag = view.getTag();
            // A root without a tag is not treated as unknown. The else branch at the end throws
            // RuntimeException, so this method returns null only for layouts missing from the
            // table, never for an untagged view of a known layout.
            if (tag != null) {
                // Layouts are dispatched in groups of 50.
                int group = (localId - 1) / 50;
                // Integer division gives group 0 for ids 1 to 50, group 1 for 51 to 100 and group
                // 2 for 101 and 102. For example, id 50 gives 49 / 50 = 0 and id 51 gives 50 / 50
                // = 1. Every case of this switch returns or throws, so a group-0 id never reaches
                // the group-1 test below.
                if (group == 0) {
                    switch (localId) {
                        // Local id 1 is auto_size_big_vod_card, the first put in the table. Each
                        // case follows the same two steps. First, StringDecoder.decode produces
                        // the expected tag from the two constants and it is compared with the
                        // root's tag. Then the binding is constructed. The decode runs again on
                        // every call for that layout and is not cached.
                        case 1:
                            if (!StringDecoder.decode("ScKit-e53c35a5d6195734e300e89cd2670fda1e3491bf56a3b80e063fef1cbf848820", "ScKit-9d2621870f856ddf").equals(tag)) {
                                // On a mismatch, MessageFormatter.format fills a second decoded
                                // pattern with the actual tag, so the exception message carries
                                // the tag that was found. The method then exits without
                                // constructing any binding.
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-4b2990212b8ffa163b63bfd19990f9112d2c91c405dabf76066a367e8a453072941417bf6a86dc5a79312b12949198f97e8eab270397565bed00d89119351e7e", "ScKit-9d2621870f856ddf"), tag));
                            }
                            // The binding receives only the component passed in and the root view.
                            // The mapper keeps no per-call state, so building many bindings of one
                            // layout needs no ordering between calls.
                            return new AutoSizeBigVodCardBinding(component, view);
                        // Local id 2 belongs to big_epg_card. Like every group-0 case it leaves
                        // the method here, either by returning BigEpgCardBinding or by throwing,
                        // before the group-1 test is ever evaluated.
                        case 2:
                            if (!StringDecoder.decode("ScKit-b5e93e8a6ed74d9a6a4eb6c07d04b32187f829c84e22b9e3cebf752de3c6e096", "ScKit-ab71a609eb0f3819").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-24d69f1047c0c8d9e486893a7f2f174d717f63d2b768b1baa0c79e0f5ef27033a81ef2f2fe63d15b49fa3dcc4e26d44c", "ScKit-ab71a609eb0f3819"), tag));
                            }
                            return new BigEpgCardBinding(component, view);
                        case 3:
                            if (!StringDecoder.decode("ScKit-79676bb9e6ac07bf1284694c4e83646e270107595dd65013014f9b0c9deb6cc2", "ScKit-b216626baa16baa5").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-430724b56608f74828aef4331b48a70da885a63b6e62b20d1c7849c3e7605b510b70fecbbe4ff4a8e2aa456cdc695cf99a9c070cf1d70380a56524eff9a24f65", "ScKit-b216626baa16baa5"), tag));
                            }
                            return new BridgeFilterFragmentBinding(component, view);
                        // Local id 4, catchup_card, reaches CatchupCardBinding only after its tag
                        // passes. A card whose tag had been cleared to null would end in the
                        // RuntimeException of the null-tag branch instead.
                        case 4:
                            if (!StringDecoder.decode("ScKit-9eb91aa42d2e1f17cde6f8e3756ed6fb7cdd2ab589e6f3cf020a8d490ee50e54", "ScKit-ac2fd936761a375e").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-1f84ad9bcf9b3ae3b7537daaed1fc67453aa65bca69e1311b1ebd8c38ed26d220a64915e4e0a0363e8560a27738ddf70", "ScKit-ac2fd936761a375e"), tag));
                            }
                            return new CatchupCardBinding(component, view);
                        case 5:
                            if (!StringDecoder.decode("ScKit-bc04b42b754b44196184672d2dd1efdee7d259a6e4eb95c7156c91cc9ab41ee6", "ScKit-466490073b8648aa").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-9809aeed3268e219b92e94cde2d404eac5825541fc807dd7c02da132822d9a400ea8ef0592845b8cb1524b4b79b16da5", "ScKit-31d2e3796db0f40d"), tag));
                            }
                            return new DialogAuthBinding(component, view);
                        // Local id 6, dialog_date_picker, sits in group 0 because (6 - 1) / 50 =
                        // 0. It returns DialogDatePickerBinding over the one root when the tag
                        // matches.
                        case 6:
                            if (!StringDecoder.decode("ScKit-69178b6a977e12331aae25865ba5ca61d6d8ca9ccc05454cf60332c14608eeca", "ScKit-1230229106048642").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-4ee69e6e3e16a422f1831ac5169ea9ff71c119a555bea9e5355b84892b81cbadb52d96f6db5e8b091c624ff628c4c015de631b3672ba4f025f1788607e37f3f6", "ScKit-466490073b8648aa"), tag));
                            }
                            return new DialogDatePickerBinding(component, view);
                        case 7:
                            if (!StringDecoder.decode("ScKit-24a558b0f468dd5ad1f7011d001ec942a41902ea22816321c21b90bd58c20f56", "ScKit-5c2cb644bd0ca8f7").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-1e3845458629a348f5346664a458b2cc5dcb0f7b791f8c40a9bd0474b8353179501bb1c256e108150df0a737c15e2187", "ScKit-1230229106048642"), tag));
                            }
                            return new DialogInputBinding(component, view);
                        case 8:
                            if (!StringDecoder.decode("ScKit-8d0b85187061f2828b924a2c204f654836a7af0b43a4ef2e92cd8758970836c9", "ScKit-8abcf753f79107b7").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-b2b09403cebf0e6c5b2456b7f9b7e08a103007664dc9914294eaf0ac19133a42b352121207471155243bd85d0fc8361457101e53a01e1eaa46ed8a9f02668ed4", "ScKit-5c2cb644bd0ca8f7"), tag));
                            }
                            return new EpgDetailsViewBinding(component, view);
                        // fragment_actor holds local id 9. Its case builds FragmentActorBinding,
                        // and the tag test before it keeps a view inflated from another layout
                        // from being bound with this class.
                        case 9:
                            if (!StringDecoder.decode("ScKit-680e1c348ece5e57a0cd67f4201321d98ab6e0c5d3efe6f0587ce0a6307fa5fd", "ScKit-f30de09153fc2539").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-b5376d933b4a3ffc00ee3a79a644df4e2ccbac3537193227a2e86f4df0856f98934230e87a63936d76ec0df9fcb0eb47ae64fda64e37fd5513e4fa0e448e7ea4", "ScKit-8abcf753f79107b7"), tag));
                            }
                            return new FragmentActorBinding(component, view);
                        // Local id 10 is R.layout.fragment_auth, bound by FragmentAuthBinding.
                        case 10:
                            // Calling equals on the decoded string rather than on the tag keeps a
                            // non-String tag from throwing anything other than the
                            // IllegalArgumentException below. A null tag cannot reach this line,
                            // since the null test above already diverted it.
                            if (!StringDecoder.decode("ScKit-b1fbf46e1358f520a760b3ee08a29a55ebd78fa64b449a655c37dd3cf2c09fa9", "ScKit-5b786f174de3c158").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-3d2452eb0b3722e11fb345fd604a92f310076ede86ed5d6c82393f4370e89b2bc06cce72ead1d8c6bfa25008e6030bfa0ed92916bc9c903cee381a3351f806f5", "ScKit-f30de09153fc2539"), tag));
                            }
                            return new FragmentAuthBinding(component, view);
                        case 11:
                            if (!StringDecoder.decode("ScKit-b0e1b547474f92a3568a43b93d2adf009b3dfc146aea84c6081d6126a6c72c37", "ScKit-44cb465e6687024c").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-51d3de3542577c77d62966cb2726619af33c5fe944ec26719814c0c54462b0a7da21379f07d48ceeda7978781c816343dc788c72ee8c311735ea85daf26c8a99", "ScKit-5b786f174de3c158"), tag));
                            }
                            return new FragmentCaptionsBinding(component, view);
                        // Local id 12, fragment_catchup, returns FragmentCatchupBinding. The case
                        // order in the switch mirrors the put order in the static table, so case n
                        // pairs with the nth put.
                        case 12:
                            if (!StringDecoder.decode("ScKit-63bb874781e8505d46514f9e136f03fd5d0c40b56b77ed7e5d1bb8b54fc9ddc7", "ScKit-f4846b284375846a").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-29f72e61cc2f52ab8f108e203b421c2d0ac0991e0539c905af5bc3bec0070bf5f279f6f0939e5c708f2aced6a1f280968181f396cd3e4c4c7d4125bafc29ed7f", "ScKit-44cb465e6687024c"), tag));
                            }
                            return new FragmentCatchupBinding(component, view);
                        case 13:
                            if (!StringDecoder.decode("ScKit-d393c681cd12428be39aed7ab602e0545b5ca2081a603c61b048b3817606c57510ec7c03f37bb807b3cb7c7ffd32e87e", "ScKit-7cc1eaf4fb32c620").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-b2e091211e8390e0c7cca312a294817dbc8ef507055b1be309822ba1c102c8154d9fefb653fec34e7bc57ab49a53edcebd642c96f2fb4883a09ca3f25d37d2cc", "ScKit-f4846b284375846a"), tag));
                            }
                            return new FragmentChannelDetailsBinding(component, view);
                        case 14:
                            if (!StringDecoder.decode("ScKit-2540137fd4b24f35a37dee2e6000ba6041ca3ce42c744d9c74241af36149bd1c", "ScKit-4a63471e1d59cd81").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-c5692380c386e0827246e0f55ec4f829351ed8172dba6139c5ab41feea86134f8a35ac25da8d66495d82b9108bbf0a7d9c2287f283541b4f51cdb2f39bf4a1fa", "ScKit-7cc1eaf4fb32c620"), tag));
                            }
                            return new FragmentChannelsGridBinding(component, view);
                        case 15:
                            if (!StringDecoder.decode("ScKit-e0543c604c31fee63458cc9b5148e2eeb7a754d0d24b9256b60796561f91e14b", "ScKit-4cd09ec31a125c86").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-de28a10a1a297e0590e8062cc919d53e9392e61d639445216c2e75c32c70eb019a386f1f2a1a5727c03314131f150c8ad4a7e93eb5180a2d685e76da94a19073", "ScKit-4a63471e1d59cd81"), tag));
                            }
                            return new FragmentCredentialsBinding(component, view);
                        // Local id 16 is fragment_current_playing_channel_info, which is bound by
                        // FragmentCurrentPlayingChannelInfoBinding once its tag matches.
                        case 16:
                            if (!StringDecoder.decode("ScKit-2ef0bbff79dcd3c23dee6bc65ec050586cc211b4c59cfd2d9198865bb40f77742a48d656573569234e25419752d79dff", "ScKit-e74a362685c01bef").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-e408d084d4c3767511dcc0675c994f63e0c952c6e741c5247ff7afda583f75c93a0789d0d493add9452adea082b6da6e6acbc66814f1ddd6fb154c39b5a5bb7aad757906bf6060a4bf508cfa17fb38b8", "ScKit-4cd09ec31a125c86"), tag));
                            }
                            return new FragmentCurrentPlayingChannelInfoBinding(component, view);
                        case 17:
                            if (!StringDecoder.decode("ScKit-44a68e7ada0eac7aa103094ec2e5cb05dd8e60c630071fb6d18041726e1bfc9d", "ScKit-0a6ea26b009a09d6").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-0abd38a86c26d729c23faddac2dc4f1a776ade6a712a70fe85e5271e97b164d66193fe0984c7cd6b85e706ceb8028c9f809f815acd2137463d25edb59abe4ce8", "ScKit-0a6ea26b009a09d6"), tag));
                            }
                            return new FragmentDownloadBinding(component, view);
                        // Local id 18, fragment_epg, builds FragmentEpgBinding. The neighbouring
                        // ids 19 and 20 are fragment_epg_list and fragment_epg_quick_actions, each
                        // with its own tag constant.
                        case 18:
                            if (!StringDecoder.decode("ScKit-ecc2ed31b1f8a953f5a5555e532dd40153228fed44b37bf2951a6af024032002", "ScKit-dc7f891d1a7a06bf").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-228594047062b4d90d38663a4f9384520d6124f86a3f360d1c6aa02bd2c2cb2a6d9b8554794ff614fdc515b68e775af8", "ScKit-dc7f891d1a7a06bf"), tag));
                            }
                            return new FragmentEpgBinding(component, view);
                        case 19:
                            if (!StringDecoder.decode("ScKit-7bf03e66f3e0cce15a7f7d84fcb573ed4378f829d0a1c4aaf45db16bc1cede15", "ScKit-434897bc0bb8d564").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-6aabd07b9cf96220878caaa6b639df7c0fd3bba32a42b383c8f79d865fbb85ab09247f9bfe60002f416bfce1f9830572c581f6c20218594c22eadfec13dca0fd", "ScKit-434897bc0bb8d564"), tag));
                            }
                            return new FragmentEpgListBinding(component, view);
                        case 20:
                            if (!StringDecoder.decode("ScKit-d28873fa42b197fc0f3c9f2a62315b515f6ceea361ce67097d6e6d7b0699fdd7bbd53f25da4ed22c9195c8cce0209b02", "ScKit-bc873c602e589cc7").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-03b04ab2ce1a6df175e8a84d3f649a720b0d20dbabd4b488ee7e15ced46b4ed071e9cef7e0865dd4028725ede512e1e822881e877bcc93e844486a1d9fd8d6e8", "ScKit-bc873c602e589cc7"), tag));
                            }
                            return new FragmentEpgQuickActionsBinding(component, view);
                        case 21:
                            if (!StringDecoder.decode("ScKit-4293f023e5a25598bc0c381591c644ea8b7a81664981ee83828ad274455090b7", "ScKit-64644db2aef34258").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-ed769b290a337a451b62f7b9bbf69accb3c026eb4c6760752a323c9a3900b7197ff664fd32eba32ceecdd84b819dfa804030598f82b54de4bb3ae5168599eaf2", "ScKit-64644db2aef34258"), tag));
                            }
                            return new FragmentEpisodesBinding(component, view);
                        case 22:
                            if (!StringDecoder.decode("ScKit-c4c71df77b5c31699e459fe90abc1fda970ad3489677111293920d594d97224a", "ScKit-1c629c941372efa6").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-6740eaae4e5543ea20108f6d00a02b2f246f01f504244a1884c4967866848deb6b81ae7f0af850b31f53bcc03d5ec32785221c66f05cf6f58d8db74150662795", "ScKit-1c629c941372efa6"), tag));
                            }
                            return new FragmentFilterBinding(component, view);
                        case 23:
                            if (!StringDecoder.decode("ScKit-41f772e4162c2f03ab3b9e83b3956b243a598f32d2d88e43f0fe210214836c3f", "ScKit-26f9d3b84c08025b").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-8bd51d4a2e0104909da38c9b555d92e7d7c429f3dc3329861930d6ad3e25b483d365b3cf6ec1379b3e5bc072b233e1d99cc141819d5aa0247cea7afdacbf53c4", "ScKit-26f9d3b84c08025b"), tag));
                            }
                            return new FragmentGroupDetailsBinding(component, view);
                        case 24:
                            if (!StringDecoder.decode("ScKit-b5f6e4179cbe7299e60f031f95113419d7ee21c832b9fa4780f4065a73b9e7fd", "ScKit-bccccf59b69271f7").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-75b263c7991724ce24620fcf4c2710eeb2a8c5fa19f9a3452e8d9156dc051667bcbf577b6fab1b56bc6240e38b3c98c60e0728b55d3d281d9f2211409683cfeb", "ScKit-bccccf59b69271f7"), tag));
                            }
                            return new FragmentGroupsBinding(component, view);
                        // Local id 25 is R.layout.fragment_home, bound by FragmentHomeBinding.
                        case 25:
                            // A wrong tag for fragment_home raises IllegalArgumentException here,
                            // while a missing tag raises a plain RuntimeException further down.
                            // The two failures differ only in exception type, and
                            // IllegalArgumentException is itself a RuntimeException.
                            if (!StringDecoder.decode("ScKit-0ba52df3920c4360419dcff374420eac35347be7981fa74a82769ae5e7682d73", "ScKit-bdbf3b2fe2d0e339").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-893af166ddf7a80ba6ea6c99e02335f320d2d6ff24d2a5425410e7ebacfab627721195897a29ee3dbe0bb980c822320423a0ef7fd4c509b4eb96b5b46c8ea430", "ScKit-bdbf3b2fe2d0e339"), tag));
                            }
                            return new FragmentHomeBinding(component, view);
                        // Local id 26 is R.layout.fragment_home_live_tv, bound by
                        // FragmentHomeLiveTvBinding.
                        case 26:
                            if (!StringDecoder.decode("ScKit-6cc45fc305049b16af2c37203f82a8f22f4b85e1e32ede0bffea151c7a490b0a", "ScKit-754725fb4d17faf9").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-22a8246aaf55d8860b31c53fda081784f5f69ea5053b841b8410baae534da16cd403e6f7e0e0f9c58f682d035cbf9e8a7b84aa2e696883a7282b1d37b46cefb9", "ScKit-754725fb4d17faf9"), tag));
                            }
                            return new FragmentHomeLiveTvBinding(component, view);
                        case 27:
                            if (!StringDecoder.decode("ScKit-abd8b98abb97ae618179403a544e84e88f6622b2e51f9d734d3b711602e09ea296509a83e44ed34e5af4059516335a73", "ScKit-8f7036c914c9cbb9").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-22a8246aaf55d8860b31c53fda0817847d83d55524922da25c9f9676e21b85754637e1a4a3954b64bbe0ea0a212eb37b088cd078e71fc4d11cff210d11ca1458", "ScKit-754725fb4d17faf9"), tag));
                            }
                            return new FragmentHorizontalNavBinding(component, view);
                        // Local ids 28 to 31 are the four fragment_live_top_frame layouts in table
                        // order: the frame itself, then its actions, captions and past EPG. Each
                        // case checks its own tag constant.
                        case 28:
                            if (!StringDecoder.decode("ScKit-55dea93064f9144599dbde08e5b9174b6ffc5751ee800cc317642f0c6f7169995587b499fa8787d00534c9bb922096ab", "ScKit-00ed00585bc33a93").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-6e198217427c7746a87023e2836e1d88cbc6049237c05c43faa6738d0434352f9ed6b078a4fc35dfbccb745cb3d40554808fc7926349f5bba55e3da1d44c2a16", "ScKit-8f7036c914c9cbb9"), tag));
                            }
                            return new FragmentLiveTopFrameBinding(component, view);
                        case 29:
                            if (!StringDecoder.decode("ScKit-38476f7932c806b8645297a1a190ab7821240013c6a9e98aee2b11243417188294ca7a720fe5c71d808107f1b7604e1f", "ScKit-3f7d37bc35705350").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-bcf12fc2f888e94e603362da45db15fec2c4353f7773d4ddc6e6428304a70761c84901340e1e95b7658f615c356612f4753d83f05a26c651f8318db1b4cd66a0a09fc7d828bd2649524d955e997ee9e6", "ScKit-00ed00585bc33a93"), tag));
                            }
                            return new FragmentLiveTopFrameActionsBinding(component, view);
                        case 30:
                            if (!StringDecoder.decode("ScKit-2ce0ae90528f8d144df808fc3a8cf0ced640f8fa96132c1f54a22e3f4356da04db9382943bdd1d844d49d1dd437f3ed6", "ScKit-193c0fa35bd70482").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-c1f190496bcd1673f299439dbf07a43dde051a33c717e0f8c0470b4b21bcd8c619625e9e59b28811b2a78300a3a84a8049b56970d6ca8d28a7e573bab1e52ade2ca4b85099a9ef813ce0570a88ab38ad", "ScKit-3f7d37bc35705350"), tag));
                            }
                            return new FragmentLiveTopFrameCaptionsBinding(component, view);
                        // Local id 31, fragment_live_top_frame_past_epg, returns
                        // FragmentLiveTopFramePastEpgBinding. It is the last of the live top frame
                        // group before fragment_live_tv at 32.
                        case 31:
                            if (!StringDecoder.decode("ScKit-27f632566920ec16cd45c46239f78103be94cd372ffa3808114ab84c2ee7fd2962cf42e7d90eab3ba1ebfdffbe14e166", "ScKit-ab358ee8c2bcc0e2").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-8b0d2ba12d354c0eb2b9cb1dc3788d3dbb98517d7d5648bc1c5df5c37e31e0617ae24a7db2807ab487c8f6fabc23c3a13cec788b86cd011a002da72f4a5783433e2dd7f90232d0f495f2affdb6c68aff", "ScKit-193c0fa35bd70482"), tag));
                            }
                            return new FragmentLiveTopFramePastEpgBinding(component, view);
                        // Local id 32 is R.layout.fragment_live_tv, bound by
                        // FragmentLiveTvBinding.
                        case 32:
                            if (!StringDecoder.decode("ScKit-4f6062b11c9e791678a240d37c515540e8aa70964a9bcd53f51508a35d5f9c74", "ScKit-4bd3316c5fd74fe2").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-93b833997b984acb5979bf54351c27fb0d7b8039ed0e02d8b743b7ee6b2999a3e26aaaf89c4bc8113ea098f74ce5a68145f2d8402957af4dce180a2b07238bc8", "ScKit-ab358ee8c2bcc0e2"), tag));
                            }
                            return new FragmentLiveTvBinding(component, view);
                        case 33:
                            if (!StringDecoder.decode("ScKit-8e8b43c40d14869588155ccc80a486a8fbd0687aa78b5ba8c6ead840bf2bc75b", "ScKit-19fb13167c1b31ce").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-0a9b1d55b6c3e88d48614f2fc0d481d9a97c804b05a927bb8952e33d83ceae420960c1f5bd63c6ccbb97ad44c0a8b0cc2cb86b7a6d0d29a2cd2203ed33a317c2", "ScKit-4bd3316c5fd74fe2"), tag));
                            }
                            return new FragmentMainHomeBinding(component, view);
                        // Local id 34, fragment_multiple_channel_selection, builds
                        // FragmentMultipleChannelSelectionBinding after the usual tag comparison.
                        case 34:
                            if (!StringDecoder.decode("ScKit-565588f539a42cfcbb5ce99d91193b9f2011293d052fa4ba31c5400a05ec286529eaf75a27bd46dd4a282876d400bca1", "ScKit-87cac604b6d27a9e").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-87947a2d058ff6de79c0facdf9015bff1da1ea640c76f4033f4057070f8d0c6bcbf5599b0cf04e4fe166b6388e63ac48bed49bed5cbf664fa6b3484c70672cfe79cbcf28c0df4b165a613057d60de6cd", "ScKit-19fb13167c1b31ce"), tag));
                            }
                            return new FragmentMultipleChannelSelectionBinding(component, view);
                        case 35:
                            if (!StringDecoder.decode("ScKit-5eb59b64d950d21a8373f5effcc34753bd365b03df2c8220cebaf4983bd6b99d", "ScKit-f3360ae55fae7136").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-e027aa7e92e8698f3ab5de8cdc1ef60473514f6ce823e6949031ced36961277a7631269e206498c726d640a549f2fdd45d8027b503618742143e233a1ce0ccf8", "ScKit-87cac604b6d27a9e"), tag));
                            }
                            return new FragmentPlotBinding(component, view);
                        case 36:
                            if (!StringDecoder.decode("ScKit-779a084a4de4eb26e229d2384e8ce6487900c9adbc6ab939a30876fc4d6783c3", "ScKit-aa5b893384f4f4a5").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-e7bc2cc2cf0df3ef71aede48243db39b74f253f52c2d759b657e82e18ec98b9f92d3541c269e7f757958dc603ce211c4ca0fbebdded6f31b0d92828393df69b5", "ScKit-f3360ae55fae7136"), tag));
                            }
                            return new FragmentQrCodeBinding(component, view);
                        // Local id 37 is fragment_search. Id 38, fragment_search_settings, follows
                        // with a separate constant and a separate binding class.
                        case 37:
                            if (!StringDecoder.decode("ScKit-779a084a4de4eb26e229d2384e8ce648fa06ffb56e1d87700252a27061ac7266", "ScKit-aa5b893384f4f4a5").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-1b2c01cdac5df05c4c6890824753b2a63f86f484d0313d15c40613c94b91afbd82443ab4b3274ddb9f18ce9e860bdd0a6b87b5bf51c7fe85fd14efefe738d93c", "ScKit-aa5b893384f4f4a5"), tag));
                            }
                            return new FragmentSearchBinding(component, view);
                        case 38:
                            if (!StringDecoder.decode("ScKit-d3b8a86b1ebba543b963bc1d0388f84213e82c7dac6cd89681cce610349a21bb647b052a843b216933874b04373ee61b", "ScKit-7ee9f380eaf1a795").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-19ce9d0e42cc8d9ff460aa16716c21c3b8f1d05d299b420b851463b6dd08af02287ba9c6eea6f7d8434192fd1d4c8e18af1f9d71353f658c77c1446384c04248", "ScKit-7ee9f380eaf1a795"), tag));
                            }
                            return new FragmentSearchSettingsBinding(component, view);
                        // Local id 39, fragment_settings, returns FragmentSettingsBinding. Ids 40
                        // and 41 continue with fragment_simple_settings and fragment_timeline.
                        case 39:
                            if (!StringDecoder.decode("ScKit-5b17dbbbbf581ca82c95e87345895c29ebdad0b035aa74f7511ae62b11f17d07", "ScKit-7c76966eefadeac9").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-0e471ad0f4e3ac7fa62f8fd8d3a7903a7a924c5b8b11e5b9899c6d612893c0f3b7b6bf46cd54d9b38600ca5953640bccd202bf046cecaecf9e22226994f6cee2", "ScKit-f8254ed125e2ddf0"), tag));
                            }
                            return new FragmentSettingsBinding(component, view);
                        case 40:
                            if (!StringDecoder.decode("ScKit-efefa571652ce716801cc78ed565084aaca63b9dda380eceb27ba8e26bc8378edeca115404826f6b87c31e6cf588d802", "ScKit-aca3affa6ec4dc7b").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-a2169e3a12451e5abecae658052e54d8abaad00833740fc5329bfaff3109ed469c40b855ca32fcdf9df1200f209098d24c3da8f8186b526abb1a4c3a0863f13a", "ScKit-7c76966eefadeac9"), tag));
                            }
                            return new FragmentSimpleSettingsBinding(component, view);
                        case 41:
                            if (!StringDecoder.decode("ScKit-efefa571652ce716801cc78ed565084a8f65dea33fb510eefebcd9f0938482f5", "ScKit-aca3affa6ec4dc7b").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-236b210246d825dc0446d9d686ae22ae874741e26eb9a6df974141cd3a44280b9c93f733155300a6e0b48cb2301a07855134ebc8ba5b69bd9b2f1e7f50048ae7", "ScKit-aca3affa6ec4dc7b"), tag));
                            }
                            return new FragmentTimelineBinding(component, view);
                        // Local id 42, fragment_vertical_nav, builds FragmentVerticalNavBinding.
                        // Its horizontal counterpart is local id 27.
                        case 42:
                            if (!StringDecoder.decode("ScKit-45d8a1bd0b3e49e6a5776ec432105968d4e6eff24109d3272c837a3efb973a21", "ScKit-301f8e7472707751").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-956da4124f9de983bc477391ddd7f4f4a6d06f3f1f720d9831bf53c977223d0c38f760325fbbd72a667e8d46a38fbade6b065785df9afdf86ac9473af593d475", "ScKit-301f8e7472707751"), tag));
                            }
                            return new FragmentVerticalNavBinding(component, view);
                        // Local id 43 is R.layout.fragment_vod, bound by FragmentVodBinding.
                        case 43:
                            if (!StringDecoder.decode("ScKit-ca26bd61a923854bdbe3ea14bbc13ec986ff9c4566ab706b2e71812c4e06d5ce", "ScKit-b5778ba7058caf8e").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-ddc388a15f1c09d4836e71721c70f48ec9dfd430b9eed8833df6895ec9e5b66ad6331f9816e2eee034bd4386b62ad77f", "ScKit-b5778ba7058caf8e"), tag));
                            }
                            return new FragmentVodBinding(component, view);
                        case 44:
                            if (!StringDecoder.decode("ScKit-74810540df52c228fe6486efadb63196626446e38f064026bdc5e26784607446", "ScKit-57cd946b357262bf").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-4c96d6918d584b608764167eec9560a073e9a5d433ec31935a78b3068dbd8f34eb02ffc8902983c9c5d89c02d7e0bd1245911b3005ac42e349be159f3493bd40", "ScKit-57cd946b357262bf"), tag));
                            }
                            return new FragmentVodDetailsBinding(component, view);
                        case 45:
                            if (!StringDecoder.decode("ScKit-c5263255d308b6923783fc3d1298a33b4a0a2b96cf076e596b6cf02e888ff5052d0d1edfb9f861143f572c1fec24eb46", "ScKit-63c62b30d2b0caf9").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-5d7b23cbf637f7e8bcca44a41a947128c073ef00995569bc523e84cfac181cad01602885a4638cb181983b4dfab791abc5dfd8b22db8710e1daa83a678a2b7d7", "ScKit-63c62b30d2b0caf9"), tag));
                            }
                            return new FragmentVodDetailsHostBinding(component, view);
                        case 46:
                            if (!StringDecoder.decode("ScKit-3397d4faa7ed4e0b61a1c8624be774523a27d6acc11763f08d1ed8142ac226ac", "ScKit-f77ab7eae6c8e08d").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-5d7b23cbf637f7e8bcca44a41a94712825b2df8a0d03fca30a79f87605aeb7a9cc54072d33c8d917aebdb64dd149fa369baf5ed8a235dc157509f92cfdc6655b", "ScKit-63c62b30d2b0caf9"), tag));
                            }
                            return new FragmentVodListBinding(component, view);
                        // Local id 47, fragment_vod_player, is one of six fragment_vod layouts,
                        // ids 43 to 48, and it returns FragmentVodPlayerBinding.
                        case 47:
                            if (!StringDecoder.decode("ScKit-96c3a9a4e5fe236d5de141d086481c6e7028b538c5ad9f74d1988dd1e57e94c4", "ScKit-de39ce809d85ac4b").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-db2a58020c912175c21336f643d1a6c018a552196ef4f44c61ba4f0bd0f76ff54e895bd22ec1242a2f1ff995935c3911267c5a84e4f0bc26970c50b115f0ccd1", "ScKit-f77ab7eae6c8e08d"), tag));
                            }
                            return new FragmentVodPlayerBinding(component, view);
                        case 48:
                            if (!StringDecoder.decode("ScKit-80de67cba9618a1fee05bcc45c71625168706c5a8ec3c9271ff694f329fc235dc1a12150a01d8b3f20e2abb795be47ec", "ScKit-8718d37d2fc3a6ff").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-0d813203843c6c02c4fcb9ed308a06650c2555618ece7adcee6d91a6054f6db14eb024ecc12d5fd33167893f71e9b94f608719ca6ebb713934024d5832587530", "ScKit-de39ce809d85ac4b"), tag));
                            }
                            return new FragmentVodQuickActionsBinding(component, view);
                        // Local id 49 is R.layout.icon_live_tv_action, bound by
                        // IconLiveTvActionBinding.
                        case 49:
                            if (!StringDecoder.decode("ScKit-a153041384087abb21c371a6a44140f9bcf8cf8548660f04eecb9dbc5fc341ae", "ScKit-aee6053382cf3079").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-2391b241f8703854b4a644356ad5affda316bb48990749599282023c647d4b4e4406b461f96f56ad16cdcfd399562fe7968272008331bbd9f1adb2fa7e51db25", "ScKit-8718d37d2fc3a6ff"), tag));
                            }
                            return new IconLiveTvActionBinding(component, view);
                        // Case 50, live_tv_header, is the last case of group 0, since (50 - 1) /
                        // 50 = 0. One id higher and the division gives 1, which moves dispatch to
                        // the next switch.
                        case 50:
                            if (!StringDecoder.decode("ScKit-0b0e4de78e5b8ae7c0bda69887e51616e9bf618163cd846891c5a8ce4f6c7bb8", "ScKit-aee6053382cf3079").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-a457a80ec3685a999e481a3e2a059b21e3f646a0338c2faa9ec51d05f0a46a3a4a307c29a8f4d29bc349e2a561de83d65edfd32a459df111b2e7794ebe1c7f84", "ScKit-aee6053382cf3079"), tag));
                            }
                            return new LiveTvHeaderBinding(component, view);
                    }
                }
                // This is a separate if, not an else-if. It is still correct, because a group-0 id
                // has already returned or thrown inside the switch above. Only group 1 and group 2
                // ids arrive here.
                if (group == 1) {
                    switch (localId) {
                        // Local id 51, native_outlined_text_field, is the first case in group 1.
                        // It returns NativeOutlinedTextFieldBinding when the tag matches.
                        case 51:
                            if (!StringDecoder.decode("ScKit-07c70dc62c34dd00d87e2afab0de7e6d557e98db5ed81a431891b4b6dc3db6224f3c59fc15829b6b210a719bef427a89", "ScKit-2286c773054d04ed").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-07c4dfadc948dc52f1374e8f1249cd5fb10eb630bb22ae026ba3c098e464a28547cecf5dcb619f378cb953c4006cfef3251fd500b5be2ee6a4cf44e2c53ff903", "ScKit-2286c773054d04ed"), tag));
                            }
                            return new NativeOutlinedTextFieldBinding(component, view);
                        case 52:
                            if (!StringDecoder.decode("ScKit-98149fccc8364513896244036163b085ac6d8457096ebbd74e9dd3ab212616c9", "ScKit-7a02e0c0c759da36").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-44550ec55d9fff6755d96ed402349ef2742c73b7fec2fbde5f374ca06106253863ee093b085ed268cfdc882ba1cf5bae40dd43d46b0400c78c4de90cbfefb21a", "ScKit-7a02e0c0c759da36"), tag));
                            }
                            return new RankedVodCardBinding(component, view);
                        case 53:
                            if (!StringDecoder.decode("ScKit-7ecefe58c9e8fb878a17ac8ff161195171f7784d2de1ba015713a029ea83b96b", "ScKit-66c49281c84e0b87").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-58f65f922446cdb35258d23340e142f59749e36e01dd6470a0d77192b0a2599b2d49f4588b7e976e53239c1fa8b69412", "ScKit-66c49281c84e0b87"), tag));
                            }
                            return new TextWithBgBinding(component, view);
                        case 54:
                            if (!StringDecoder.decode("ScKit-8483995ac6dc79b42d85a91aa1dca540d019353badd5081726cfbb7b85669a02", "ScKit-139572a724117580").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-f201b4a78a634ae94adc291bcc6f8983e3c34b1098bbf9e20e38d67e95f67fcc4a694ed7c237303c25d4b2c87a23b039092cfe02602d20b1729556993c89b9be", "ScKit-139572a724117580"), tag));
                            }
                            return new ViewHolderRowActionBinding(component, view);
                        case 55:
                            if (!StringDecoder.decode("ScKit-8db358cdd42329fce284adbff232d4021d13b1b2230736d66a59e66aa6e947e7", "ScKit-dab044d10a1ac4ff").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-f201b4a78a634ae94adc291bcc6f8983e13e7aefa9e310ae07ea68a77e443d1f69519be241092fe3875f1c5684791f16e3890e7f7093142b1aeec2244c876a55", "ScKit-139572a724117580"), tag));
                            }
                            return new ViewHomeHeaderBinding(component, view);
                        // Local id 56, view_other_source_card, is the first layout whose binding
                        // is built from an array of roots. This overload still checks the single
                        // root's tag before wrapping it.
                        case 56:
                            if (!StringDecoder.decode("ScKit-b0d960b8612a491686a356a92b7f5a959f47d3a6bff773d1c6219fb065588b46", "ScKit-1427ae10406ef057").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-6a8fda64eacefd910f0a0459967bbfdbe08a1fe79d907ae1e3267462d458a089adb944f987d7c5db566540c27b3f8daced97167adedd38d373f0a8fa1aee91f0", "ScKit-dab044d10a1ac4ff"), tag));
                            }
                            // The lone root is wrapped in a one-element array for the View[]
                            // constructor. That is the same constructor the array overload calls
                            // with the caller's array, so both paths build this binding the same
                            // way.
                            return new ViewOtherSourceCardBinding(component, new View[]{view});
                        // Local id 57, view_progress_button, also takes the View[] constructor.
                        // Here the array always has length 1, holding the root whose tag was just
                        // checked.
                        case 57:
                            if (!StringDecoder.decode("ScKit-d419a28535bcd531f17107c5dea87edf642723fa1e9470b10df0db60b984f481", "ScKit-613a4aaf5f4424dc").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-1c8ca33a7e59cab8ce708ae6f74195bcab1b78764fa490785e4388010323ae7852f5cbe725117fb437a497c726a62abe1634af2fb973287d6b717e1c6d8f231a", "ScKit-1427ae10406ef057"), tag));
                            }
                            return new ViewProgressButtonBinding(component, new View[]{view});
                        // Local id 58, view_simple_action_card, follows the same one-element array
                        // pattern as ids 56, 57 and 59.
                        case 58:
                            if (!StringDecoder.decode("ScKit-c75974f2335a2bc70160fbb73a0e1eb262aca2ef424145cd5a393079f9f8e0d90fee82f2ab91cec40cc47b86ed04a36f", "ScKit-08485eb9f7cdfac6").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-ac82492e32b5943c4d47bf3c28e87366d0ed98da6a37077e34da8c3f3ed046dee1910b1e4eb6f77daaed6b2ce06afadbdd933f355c3a5e3bda13076f7df344c7", "ScKit-613a4aaf5f4424dc"), tag));
                            }
                            return new ViewSimpleActionCardBinding(component, new View[]{view});
                        // Local id 59 is R.layout.view_simple_toggle_card, bound by
                        // ViewSimpleToggleCardBinding.
                        case 59:
                            // For the toggle card the single root, once its tag passes, goes
                            // through the same View[] constructor the array overload uses.
                            if (!StringDecoder.decode("ScKit-c75974f2335a2bc70160fbb73a0e1eb215704ab39c423efe4de86761529d6e880fee82f2ab91cec40cc47b86ed04a36f", "ScKit-08485eb9f7cdfac6").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-abe629d95ca22db8b559d4f2666566212757d79aca3bee58c336c5ed5f185ac201aab599824916739e2a7d81a4fa2bea80074070c84e0e95077a7541c119b840", "ScKit-08485eb9f7cdfac6"), tag));
                            }
                            return new ViewSimpleToggleCardBinding(component, new View[]{view});
                        // From local id 60 on, bindings in this switch take one View again. In
                        // group 1 the array form returns again only for id 64.
                        case 60:
                            if (!StringDecoder.decode("ScKit-96cf33840223b4adcfd88ad5f3f1c862957ef916175fe521226ff1a9335f3030", "ScKit-694917d62269d970").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-7b2359f7b7c0ad180f77073da07c1d687d39bc0455f6c27539eabbffbcfba0321a13afd126528cc5f00c996df99960aeda7bf8f4703b4e07fa234b11d7d8a7a6", "ScKit-694917d62269d970"), tag));
                            }
                            return new ViewVodHeaderBinding(component, view);
                        case 61:
                            if (!StringDecoder.decode("ScKit-0952f9cb57c82a0717c4fdaceac82197ec9247b1fc6d7d3f10a33841703e6884", "ScKit-b3fe72a3e284223c").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-475eb48f4df44a0e3b4dc8da74aa9b84cf51be6c0bcfbd1afe26c67635515fa9a532c1c35f4ede731a882dd244f35141064e57938e9912bfb85975f59948c5e7", "ScKit-b3fe72a3e284223c"), tag));
                            }
                            return new ViewholderActorBinding(component, view);
                        case 62:
                            if (!StringDecoder.decode("ScKit-9f4ba7f677f7865307ccda13334e234ab465129c992a6b1a14bba0a8f902f430b0c7036e8c42fbc95282e1c424483fd2", "ScKit-4d731657241c365d").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-475eb48f4df44a0e3b4dc8da74aa9b84cc5287344c103df32419289a40bf5bfa83f55b4f0cd91cbe72d8483f93259264d5875b3358c30b0d186f677381c2028f", "ScKit-b3fe72a3e284223c"), tag));
                            }
                            return new ViewholderActorHeaderBinding(component, view);
                        case 63:
                            if (!StringDecoder.decode("ScKit-999a1cc5a6733eed2fea655c50285ceb70e0c0f7232560c14ef108175edcb4b6", "ScKit-eedfc6256db0f8db").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-22131f848041ee07a6829bfdfedac1af20dd89f7042b0db20e4ac1c60938ab328bfd56cad2a49f1ccb041213ade5946c7dd3b630cfa3bd213ccb4387a7079a7b", "ScKit-4d731657241c365d"), tag));
                            }
                            return new ViewholderBigChannelBinding(component, view);
                        // Local id 64, viewholder_button_picker, is the last layout wrapped in an
                        // array here. The array overload checks its tag against a constant that is
                        // a different literal from the one in this case.
                        case 64:
                            if (!StringDecoder.decode("ScKit-e1d16225c67b858115854615f19ecffe714d14738b0f3917ce25408676d1fe3b25f885d1c5e4b894b611a3595eabdb27", "ScKit-a36ebaf1aee79e07").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-564453c24a864b96b664848de3054c2fa29c2df6eb8849e6604ea88aa0212ac4720e7887e4a330e07aac476a531db92e5dbe113e540e331f7d5e281117491d6a", "ScKit-eedfc6256db0f8db"), tag));
                            }
                            return new ViewholderButtonPickerBinding(component, new View[]{view});
                        // Local id 65, viewholder_category_card, returns
                        // ViewholderCategoryCardBinding from the plain single-view constructor.
                        case 65:
                            if (!StringDecoder.decode("ScKit-e1d16225c67b858115854615f19ecffe4fbe32bb20a1764faa9495d1e651b4ab25f885d1c5e4b894b611a3595eabdb27", "ScKit-a36ebaf1aee79e07").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-e1729cd37907b566845fc08400edd17a7d5e8a4f89ab6a2563dd694641f33ce5aaea1e8b736c92e200023bdc997d4324992a62eab9d1cf9b22ad05259effbbe3", "ScKit-a36ebaf1aee79e07"), tag));
                            }
                            return new ViewholderCategoryCardBinding(component, view);
                        case 66:
                            if (!StringDecoder.decode("ScKit-1ec35efff9b7f8ab384b3c7d716c384280061c2b84323084c5e9948afac43b2b", "ScKit-9a894e8964597c05").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-2e6337d136912babe4b4822a099f8b00b4bb60362e7a45d47922f4a7847bb02e8acdfc18e7b37a687a1e76f1f830e8b4e1e7b06ddcdd25e0a35759c59bb5e8f1", "ScKit-9a894e8964597c05"), tag));
                            }
                            return new ViewholderChannelBinding(component, view);
                        case 67:
                            if (!StringDecoder.decode("ScKit-5fafd50c6d0b4820ba5dc22a609d4921e1bbe3b5db7a9a3e880ad12a707527a00ae30378e53e1e72e7cdbd8b2d2acb48", "ScKit-2044097b68b77847").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-f0e3a0f39dc33585058b722663833567be179ad1364a799f950669f7d690dc0efc6017f8ea3efa972d6e8c34d96d3b1dcbd46fa7313a38b8f651bb8b760d1ed6", "ScKit-2044097b68b77847"), tag));
                            }
                            return new ViewholderChannelGridItemBinding(component, view);
                        case 68:
                            if (!StringDecoder.decode("ScKit-633fbc3e921f3393c9f61f5812c1263130d9a0bb7989ec3df792ac6e113eaa3d3b4c31c91a1cc528d410fd90e25e0d77", "ScKit-eaf62322516e0e70").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-f0e3a0f39dc33585058b72266383356754a2328c32678b8f56ec5cd2c3fab34a4601a3487ac403c56f8bde213c71c0aa25e7c349f9e5781959dc9b149fe3d2d7a26a650e041cfb95bbbe7c2a64480521", "ScKit-2044097b68b77847"), tag));
                            }
                            return new ViewholderChannelHorizontalNavBinding(component, view);
                        case 69:
                            if (!StringDecoder.decode("ScKit-1d0449812717fcac140bc21e3488ac033ab0ef9c40717a27c4435136c3f48b2d65173cc99d105d723a380dc23bc42ca8", "ScKit-8b312f8dbe95d09d").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-25d5aaeb2b7778224f78f1f25ad55f7fa5abb1c5c5d7faa4d00f774b7ea91ac03606f375238fa0ac1a217f6bad25a04ec276b0bab426a2d58de625030e9079c5bdf6be5f59c5fe52ea73e0d4044432b6", "ScKit-eaf62322516e0e70"), tag));
                            }
                            return new ViewholderChannelsGridCategoryBinding(component, view);
                        case 70:
                            if (!StringDecoder.decode("ScKit-1d0449812717fcac140bc21e3488ac0313894205ac6f8316371bfe7a260fa77cf89358c649ebda4049652723de61f5a1", "ScKit-8b312f8dbe95d09d").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-b91a0d653d53d326cd3da0d5f5a775dc957e4681d251e5b275adabad936849e95562d9965c01ea3e4d5611ba6488771de8d2dfc4f867b3809c56ffef6345d101", "ScKit-8b312f8dbe95d09d"), tag));
                            }
                            return new ViewholderEpgEmptyStateBinding(component, view);
                        // Local id 71, viewholder_epg_entry, is the middle one of the three EPG
                        // row layouts: 70 is the empty state and 72 is the footer.
                        case 71:
                            if (!StringDecoder.decode("ScKit-b5809463c2c556f4d8f041ce2b58a1432bf2a30c1dd47bf30bcd2e31e12d53c3", "ScKit-3c2b8b09009742af").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-f5a07b003895740d8c149fea5abc67dbd4e5f526e8eb340f91dff21fe53828d1afd54777d8c1c0a575b7a001459a89817bf432deba76145562803454edbb5e28", "ScKit-3c2b8b09009742af"), tag));
                            }
                            return new ViewholderEpgEntryBinding(component, view);
                        case 72:
                            if (!StringDecoder.decode("ScKit-1f46b1628bcf30fbb7b131657dfc458fcb5e797790f5b97d247b1aee6e56b294", "ScKit-8707eff1689bc0c6").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-f5a07b003895740d8c149fea5abc67dbc07db2d3cc59c028c9d9881ef0bbbdad0d636188c37b96d13df67ea7b8ca12fd11bd883b4d08b744df8bdafcd3c0e2f0", "ScKit-3c2b8b09009742af"), tag));
                            }
                            return new ViewholderEpgFooterBinding(component, view);
                        case 73:
                            if (!StringDecoder.decode("ScKit-ce8d653e0b7635e8bc1da738698a3fba632d5fb9c399554c2702dcd0a5d62c12", "ScKit-06f7eb88d09b61a4").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-aaf0f617a0f00974ab929c975fe943a91a1e5bff98acbe9e91cbd42bf3ad8645da74a1497d825b0c9d85979ccad5825e7a01d0aff27e085c65fca80bd005d9a8", "ScKit-8707eff1689bc0c6"), tag));
                            }
                            return new ViewholderEpisodeBinding(component, view);
                        case 74:
                            if (!StringDecoder.decode("ScKit-ce8d653e0b7635e8bc1da738698a3fba114d77674f8eb01749ca2a25d657340ed2525d7283dd12a77b4b71ef1f68c6bb", "ScKit-06f7eb88d09b61a4").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-e85d1847c746384985b7ba26f2d70825b8e80054665a2490867ab434ef8dab74d1eebadb452e19f3ecbfdffac2f204bae36def1cdaee45ac9e5800f89394fec9", "ScKit-06f7eb88d09b61a4"), tag));
                            }
                            return new ViewholderEpisodeInfoBinding(component, view);
                        case 75:
                            if (!StringDecoder.decode("ScKit-e1b8331fc9b1a722229947c6abe1331c2b7d7e4569ac4a25bdf7f61aa21dc62fbac7a24facac45604189e068026a7ce1", "ScKit-29bfb34b6fd52e6a").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-b00fd020e15488246abeb84206624027b340e631997dd5a72ce064cdcfb4a4411ffd1a46f84751e974a91d4f450b1404f7499423894a05a52acac4937b45c540", "ScKit-29bfb34b6fd52e6a"), tag));
                            }
                            return new ViewholderFocusableTextBinding(component, view);
                        case 76:
                            if (!StringDecoder.decode("ScKit-d7a9870e48a77c55aee941194d7faa9849a697beffe098df398c1ef92cac3a94", "ScKit-d5270b6e2a8e6a13").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-bd71de118fc0e465936fe7c6cf39b559c1b46831952d94ad78420956bd191cb3f5cb7d4a75bd47c6e2291267011bb1feca1eb54ca12e523702c15a5fb6932384", "ScKit-d5270b6e2a8e6a13"), tag));
                            }
                            return new ViewholderHourBinding(component, view);
                        // Local id 77, viewholder_job, is bound by ViewholderJobBinding, and local
                        // id 78, viewholder_key, follows with its own tag constant.
                        case 77:
                            if (!StringDecoder.decode("ScKit-96e62500ca511bec92fa8f014d930854b19403a2f57e235fc0f4ebd2e2cb443b", "ScKit-6a9c523f57ce27f4").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-bd71de118fc0e465936fe7c6cf39b559c079f4603fbde612c2563639d91850682638fa529075f819b128239cb41acadd3f01c46eefc3d451fbe276d64368ace4", "ScKit-d5270b6e2a8e6a13"), tag));
                            }
                            return new ViewholderJobBinding(component, view);
                        case 78:
                            if (!StringDecoder.decode("ScKit-96e62500ca511bec92fa8f014d93085408b2838c5fa415ee65416ae9f0c29029", "ScKit-6a9c523f57ce27f4").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-367b7c97568126e502583a9f30b3dcebdf917797f1e77a956bb8e092f084a15f60652c1cdb9c9e1463b32a18d0ffcce4ef2c29108b00aa6b821f4f55b292c6f1", "ScKit-6a9c523f57ce27f4"), tag));
                            }
                            return new ViewholderKeyBinding(component, view);
                        case 79:
                            if (!StringDecoder.decode("ScKit-3d75549c20ef9139c4ad65d4465df6cc00ce3d18c1c1ad1b4add52c4d451973dfdc640efe3671cd09ae45e5506437016", "ScKit-36ea8d84709e466c").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-c03d4e812921d3d352e663bd88eced17ea824e1874ad12fefe8a1bc64014396ecf3a25eb067b604d351a5d7b491eaa00832237e8d5215c90519c3973cc544f829152df1a231d6bf98e5505e65904c959", "ScKit-36ea8d84709e466c"), tag));
                            }
                            return new ViewholderLiveTopFrameActionBinding(component, view);
                        // Local id 80, viewholder_live_tv_horizontal_profile, builds
                        // ViewholderLiveTvHorizontalProfileBinding after the tag comparison.
                        case 80:
                            if (!StringDecoder.decode("ScKit-73b4bc9d781418ecc7e89e6a15d5f7bab9fad185ba5ebb5478046fd2fc2c5d0f3c58fe903c3cf2a85d0320a31798324b", "ScKit-1be8a7878f1d5807").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-b35427b2cabf5a763d96eaa19ab7ed19f264eb7945971281e61c54daca6cf582a85cf5a8d4ab851a0281390c5f89c6cfaa847ebd1dc7cf1481cce627d5299d496dd1df61f2490ce32319cf10a40af0b5", "ScKit-1be8a7878f1d5807"), tag));
                            }
                            return new ViewholderLiveTvHorizontalProfileBinding(component, view);
                        case 81:
                            if (!StringDecoder.decode("ScKit-5535697c89db45b0542d24e0d5f7be15c6f361c89fa6447693e38de1eef6081bf4cffdaf5dd2385755554d516aeff41f", "ScKit-987a4dfce3d4ea47").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-b35427b2cabf5a763d96eaa19ab7ed199986a7892b6b57a0a25278bfa7cb44f59466916bee68ac52aaa454d178e7615621b265d98da5a9609000d84a8e3aedc1d46ddee6a30850d0c4a7c26eeb9ea7ce", "ScKit-1be8a7878f1d5807"), tag));
                            }
                            return new ViewholderLivetvLeftActionBinding(component, view);
                        case 82:
                            if (!StringDecoder.decode("ScKit-5535697c89db45b0542d24e0d5f7be150270cadcbbb4a672b16394c6d510b9d6", "ScKit-987a4dfce3d4ea47").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-fb75a6f0a6b67bd8ef2424012adda6f780eff85e980cd166660b48e26038e0382f55eabe60692d6f5e4943b9324cc0a52c44ba1b2e28b41f491d66a9760fac77", "ScKit-987a4dfce3d4ea47"), tag));
                            }
                            return new ViewholderLivetvRowBinding(component, view);
                        case 83:
                            if (!StringDecoder.decode("ScKit-5122afa72cb116201b642dc2fdb05c3fb22228734d9ef35b79141dfda7e40fb3544a8ed53cfac57117ad8ac050cac0c7", "ScKit-fd707275979018d7").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-938881e30b80c26d6df8e5f7b0d6f5a1e724ae1cf5322f3cee87426fda3c1156fbcc53bb414869d56e216cc33d33779c79857159d63a548c525f9b032eb44ae0", "ScKit-fd707275979018d7"), tag));
                            }
                            return new ViewholderLoadingActorBinding(component, view);
                        case 84:
                            if (!StringDecoder.decode("ScKit-01b9aaa6481bc93b9844e7ce9822cff01e15f32cbb2d5247505a65c24aa9bb4ffc18057405d5d96da2de7b2c0c5579b0", "ScKit-0a5c27664be7e593").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-938881e30b80c26d6df8e5f7b0d6f5a10e0faac997868bba3d7b72e1386e3ec5674d8cb14599148e69f1bab119dfaf8379857159d63a548c525f9b032eb44ae0", "ScKit-fd707275979018d7"), tag));
                            }
                            return new ViewholderOutlinedTextBinding(component, view);
                        // Local id 85, viewholder_pending_vod, returns ViewholderPendingVodBinding
                        // over the single root.
                        case 85:
                            if (!StringDecoder.decode("ScKit-ba11c0a01df8154006efa51febc77521a736832826268acf5dc53fcd09979690", "ScKit-d4123944f1dac640").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-33390b55892a25a55f1be861c215773c90da5e2e3f6a6ee27740ebc4f75fc84358ab3c0c0db8fda9d8f59f6d076b8117c448a7bed56c2212cb35e639cb44cebb", "ScKit-0a5c27664be7e593"), tag));
                            }
                            return new ViewholderPendingVodBinding(component, view);
                        case 86:
                            if (!StringDecoder.decode("ScKit-ba11c0a01df8154006efa51febc775215ed37b7741b15d185cd151dfd7699e988e6011dbf4445c45fbcf970bcb1ca52c", "ScKit-d4123944f1dac640").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-f53548a06533dfabc140d243df974b56b92262c0147ff789349b1ef3572e41c480867d52f67402825cf18fa9c58148b567867966d755f3682f3b8bcd19931f1f", "ScKit-d4123944f1dac640"), tag));
                            }
                            return new ViewholderRecommendationBinding(component, view);
                        case 87:
                            if (!StringDecoder.decode("ScKit-84684a74f685e83bd64e89a0a6baeb772435e265a54af0052c7d0f94995c5f51", "ScKit-3a23ee33f7be785d").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-74d8128e19c7df7597afad2990940f383d8853067240ee1d5052a1448168d4e646c558ffc2755f9978b8cf3f395f6ad8461721b28b7aec8ca3b80102ec8c6903", "ScKit-3a23ee33f7be785d"), tag));
                            }
                            return new ViewholderSeasonBinding(component, view);
                        case 88:
                            if (!StringDecoder.decode("ScKit-7c7c97c331c02e6ca8bd6ee7fd0963208ad4fd0856b91dfb8ef9886c41d3fa8f2f0c894648de0990cf42d109116da511", "ScKit-aa347623279de423").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-74d8128e19c7df7597afad2990940f3854b1cbdd464f6a8644e1fae1e7cae9a1ab3865acab228ad14989ae7e21d31498e6a0006a9730f3a7cc312aca860a172c207950c597378acd5955a299dc2eec24", "ScKit-3a23ee33f7be785d"), tag));
                            }
                            return new ViewholderSettingButtonTypeNavBinding(component, view);
                        // Local id 89, viewholder_simple_row, returns ViewholderSimpleRowBinding.
                        // The setting button nav layout at 88 precedes it in both table and
                        // switch.
                        case 89:
                            if (!StringDecoder.decode("ScKit-7c7c97c331c02e6ca8bd6ee7fd09632061c00f935c4b238a657fa8d30c080f90", "ScKit-aa347623279de423").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-c6aa558ef31b8068c974dd5f2cb9008002838ecd6b006b925f926a67e3db8203f6cdb31f997341c0cf443044ad0efd32f21bc8c5a772c81c99c350a06ddadcb6", "ScKit-aa347623279de423"), tag));
                            }
                            return new ViewholderSimpleRowBinding(component, view);
                        case 90:
                            if (!StringDecoder.decode("ScKit-9f7529c86ad9da0c933e6b200b653765c6ebbf49a824c7f45c7491a5c31599356f1eeac917f5c8209b9fd483e79f656b", "ScKit-ed40216b93423138").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-93f7ca2c9fd802e134a457c0e17503692e11536d34cda7d9bffd9c14a4ba5cab889f19d65d11705c41b53f1e1df7507dda4de30e9bfa96ba3c23f7ccc0a6d5b4", "ScKit-ed40216b93423138"), tag));
                            }
                            return new ViewholderSmallCategoryBinding(component, view);
                        case 91:
                            if (!StringDecoder.decode("ScKit-d54cf0da3f0ac121892ebbe8d0a572ea9dd9d07c4bc0664a02ef2ebbc665281d", "ScKit-90c40337c01bce75").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-93f7ca2c9fd802e134a457c0e1750369a279f109ac5cf22ba69364263194afe2d00ca76c155b4b5f3a3c91944cc85f987e69dd18fb08ce8c25ca38dd22a77e88", "ScKit-ed40216b93423138"), tag));
                            }
                            return new ViewholderSolidTextBinding(component, view);
                        case 92:
                            if (!StringDecoder.decode("ScKit-d54cf0da3f0ac121892ebbe8d0a572eacca798590a745a3b1c0c84997cbd72f6", "ScKit-90c40337c01bce75").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-a07caaf630da9bc83ba98961e1eff48004d5e9d64ecd177c37da8047f31a43f1e8a5e1221400cfcb11d122ab666c031cd03bfc2fb1bfe7280cb7d08dda8faef5", "ScKit-90c40337c01bce75"), tag));
                            }
                            return new ViewholderTextBinding(component, view);
                        // Local id 93, viewholder_tmdb_score, is bound by
                        // ViewholderTmdbScoreBinding once its tag matches.
                        case 93:
                            if (!StringDecoder.decode("ScKit-51d38d9a7e1a0e00ca6ff4207effaa13cdd8c8ecd93772e65a55889cced739c3", "ScKit-be7ece4bf805c626").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-31706296ae08411702f89306b8068b844686c7d678a46e87fbca04020279850f5846db9ddff7e949329b5e52b55267e4b624e3fceb7907aa22c2ff8dccb0333e", "ScKit-be7ece4bf805c626"), tag));
                            }
                            return new ViewholderTmdbScoreBinding(component, view);
                        case 94:
                            if (!StringDecoder.decode("ScKit-cd1d8b7d2671f1c0601109f660075f781f5c8270e3e919640be0b26b1f291391352bbfef26765d3aef1a584493248a5a", "ScKit-1970303d518a587d").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-7c14c6334fbfa2e3390a86301124e3c284d1677d81b87bb519b630393be1bda45441fcd9c9ddfac6c9e3f0aee39b2c9b5d0b9960e863169bcc205d579ca68235184b835166a4b4da41433e5185659bdd", "ScKit-1970303d518a587d"), tag));
                            }
                            return new ViewholderTopFrameActionItemBinding(component, view);
                        case 95:
                            if (!StringDecoder.decode("ScKit-bf417db4bf0660bccaa9545405aae3a89d2fc8303e826edca71d7d31e62b012beb1a3dcb43f78c80ce47258757365587", "ScKit-e53f865fa1e29575").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-7c14c6334fbfa2e3390a86301124e3c284d1677d81b87bb519b630393be1bda47f67db9014343538c0c836f369a5141c29f2a1a82a2aedb5ad31bbbf179e4cc6", "ScKit-1970303d518a587d"), tag));
                            }
                            return new ViewholderTopFrameCaptionBinding(component, view);
                        case 96:
                            if (!StringDecoder.decode("ScKit-bf417db4bf0660bccaa9545405aae3a8959c5637aadbdf40447a1bd2f7f1009c5ac363d416e42a8f168b8ab6b7076eb4", "ScKit-e53f865fa1e29575").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-99267064015393555ec76aad54ee4a7f03af1c061642ede537f4143beae4b725d47d8c634ea6b25b4f652e49a5e74c351b0bf3494071e907817cbab58f8090df", "ScKit-e53f865fa1e29575"), tag));
                            }
                            return new ViewholderTopFrameEpgBinding(component, view);
                        // Local id 97, viewholder_top_frame_othersource, is the last of the four
                        // top-frame row layouts, ids 94 to 97.
                        case 97:
                            if (!StringDecoder.decode("ScKit-810ff29acac6407a31ff19e9c71c3ae779f4968e61226e7e075f77e7df7c00f23edc7f517bd8a6648c5802e24e85eba4", "ScKit-a9de6a285faabd36").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-1ee950f5b95cece7c5a7f42576503c4cc70cc7824e822ef441bfebf4167e5220d79afb21964b5f77d1300a8b96f14237831e982ccb5e8edbf3e2baf425ca7397030d43c1f8765ff7db128008cf3544f3", "ScKit-a9de6a285faabd36"), tag));
                            }
                            return new ViewholderTopFrameOthersourceBinding(component, view);
                        case 98:
                            if (!StringDecoder.decode("ScKit-c4c3f9469c09307875486be8fd72c05c93688c30cf91f76219413b7d455522f1", "ScKit-22bbef375d9198dc").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-1ee950f5b95cece7c5a7f42576503c4c3a1b5975f9e4234f3fe30c8a7b7eb16fd856f376a40131213bbc60469527b1b58a3786a3aeea080e9fc91a5c2a33cf70", "ScKit-a9de6a285faabd36"), tag));
                            }
                            return new ViewholderVodBinding(component, view);
                        case 99:
                            if (!StringDecoder.decode("ScKit-c4c3f9469c09307875486be8fd72c05cbfcbd00e68414c4becd3c950232bf959", "ScKit-22bbef375d9198dc").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-62f76c10dc98699ddf687cef1ce3c55fb3a5ee2498c74f88314cd02566afe00457caa7ac1c93010f8ae6de00fdfbea3738d3c9206d6dde48bb446d2dc68eb359", "ScKit-22bbef375d9198dc"), tag));
                            }
                            return new ViewholderVodActionBinding(component, view);
                        // Local id 100, viewholder_vod_footer, is the last id in group 1, since
                        // (100 - 1) / 50 = 1. The switch has no default, but every id from 51 to
                        // 100 has a case, so none falls out of it.
                        case 100:
                            if (!StringDecoder.decode("ScKit-a04f16c10a91f7a2ddbfcbbce29b36fd2be7425d6e6ce344af83140aea562bea", "ScKit-dd8deabc2ad6b724").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-1b1cf17fd61934f168db95a33e865dc2091098f3cb984f4a12087aaedcf4b47b6eeb2a44de0c22d6704b9cd346fa8ac5c1c01ba3040f9997b607323d63105df6", "ScKit-dd8deabc2ad6b724"), tag));
                            }
                            return new ViewholderVodFooterBinding(component, view);
                    }
                } else if (group == 2) {
                    // The test is inverted: id 101 takes the else branch below, and only id 102
                    // enters this block.
                    if (localId != 101) {
                        // Local id 102, viewholder_vod_list_category, is the highest id in the
                        // table. It returns ViewholderVodListCategoryBinding when its tag matches.
                        if (localId == 102) {
                            if (!StringDecoder.decode("ScKit-bc18da23f94c507c898859d52d87f727865ebc4620504268efa8621e47d23d5cf125032a8e0b5ab2389c02698b1592bc", "ScKit-f807a7e08be89875").equals(tag)) {
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-608a23149baec973096b83db686159e4bd8669def840ca80e696abb24e0d06cf7c2e761ffeaaffe3695a76d09d28a670491a795becc4a1d5ce7d89dd43d86240", "ScKit-f807a7e08be89875"), tag));
                            }
                            return new ViewholderVodListCategoryBinding(component, view);
                        }
                    } else {
                        // This is the else branch for local id 101,
                        // viewholder_vod_footer_flex_item. The same tag comparison guards
                        // ViewholderVodFooterFlexItemBinding.
                        if (!StringDecoder.decode("ScKit-bc18da23f94c507c898859d52d87f7271b0fed110a90ced968cf394a86bf3b17c90fddc768209dc4780d2a6422e5ddf6", "ScKit-f807a7e08be89875").equals(tag)) {
                            throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-1b1cf17fd61934f168db95a33e865dc2091098f3cb984f4a12087aaedcf4b47bfa7f08e83cb3e0da330ab1a43cc619ce770dc27b88bc205e8580098ec55e9b63e52c0699ed8f97506f958397060987cc", "ScKit-dd8deabc2ad6b724"), tag));
                        }
                        return new ViewholderVodFooterFlexItemBinding(component, view);
                    }
                }
            } else {
                // Reached when a known layout's root has no tag at all. The exception message is
                // decoded by StringDecoder, and no binding is created.
                throw new RuntimeException(StringDecoder.decode("ScKit-742bf190c48d9e81aea19ab98e65aa2541c47e1dbfad57aaed2537e78484d72c", "ScKit-80dc23347a6b6aa3"));
            }
        }
        // Only layouts missing from the table reach this return. Known ids have already returned a
        // binding or thrown in one of the branches above.
        return null;
    }

    /**
     * Builds a binding for layouts inflated with several root views, such as merge-based layouts.
     * It accepts only local ids 56, 57, 58, 59 and 64, and every other known or unknown layout
     * yields null. The tag check uses the first root alone, then the whole array goes to the
     * binding's View[] constructor.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        int localId;
        // The assignment to localId happens only when the array is non-empty. With an empty array,
        // the || short-circuits and null is returned before localId is read. A null array throws
        // NullPointerException at views.length. An unknown layout gives 0 from the table and also
        // returns null.
        if (views.length == 0 || (localId = layoutIds.get(layoutId)) <= 0) {
            return null;
        }
        // Only the first root's tag is read. Tags on views[1] and later are not checked by this
        // method.
        Object tag = views[0].getTag();
        // As in the single-view overload, a missing tag on the first root throws RuntimeException
        // instead of returning null. That happens only after the length and table checks have
        // passed.
        if (tag != null) {
            // The chain peels off local ids 56, 57, 58, 59 and 64 in that order, descending one
            // level for each failed test. Trace localId 58: it is not 56 and not 57, so the test
            // against 58 fails. Control takes the else-if paired with that test, compares the tag,
            // and on a match returns ViewSimpleActionCardBinding.
            if (localId != 56) {
                if (localId != 57) {
                    if (localId != 58) {
                        if (localId != 59) {
                            // Only ids that are none of 56, 57, 58 and 59 reach this test. Id 64
                            // passes it and goes on to its own tag check.
                            if (localId != 64) {
                                // Every known single-root layout, such as local id 10 or 102, has
                                // no array form here and yields null, even when its tag is
                                // correct.
                                return null;
                            }
                            // The expected tag for id 64 is decoded here from its own pair of
                            // constants. These are different literals from the single-view case
                            // 64, and both must decode to the tag the layout carries for the two
                            // paths to agree.
                            if (!StringDecoder.decode("ScKit-e0ec05fbd68708ff83000190a93e4fdd91af3422ab9002c83e00797ec0f60bbe8dc6090513de08a5a7bebb499054422a", "ScKit-e9f90a2ffb481306").equals(tag))
                                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-8a18f83771525e16967040fb6e83455d024ef3851ba2267aee126c395031e5c2d6d00767da5bd26252fdc3f48c8320bc721deca915d05fcf198ce533a052fae4", "ScKit-e9f90a2ffb481306"), tag));
                            // The caller's array is passed through as the same reference. The
                            // binding sees every root, not just the first one whose tag was
                            // checked.
                            return new ViewholderButtonPickerBinding(component, views);
                        } else if (!StringDecoder.decode("ScKit-8e1a996f9f05c71b7d8bc91c80520ceb3c3099c3f09f00d6a2c6ca8b4f1ba810d9a640e6cc5efa48fa424d619ef7f261", "ScKit-e9f90a2ffb481306").equals(tag))
                            throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-8a18f83771525e16967040fb6e83455d294bba5c2a7756ce85e4a98ac11ca80dff295ed480cae54b1f02abb718651bb0471092a62797f6b88c492a250d15b21f", "ScKit-e9f90a2ffb481306"), tag));
                        // Reached only for local id 59. The else-if above throws on a tag
                        // mismatch, and otherwise control falls through to this return.
                        return new ViewSimpleToggleCardBinding(component, views);
                    } else if (!StringDecoder.decode("ScKit-8e1a996f9f05c71b7d8bc91c80520ceb4cfc0438e92da7e9d53eff49fec425c2d9a640e6cc5efa48fa424d619ef7f261", "ScKit-e9f90a2ffb481306").equals(tag))
                        throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-8a18f83771525e16967040fb6e83455dbee6c6dff75bdfdcc96107aa8354c0bdff295ed480cae54b1f02abb718651bb0471092a62797f6b88c492a250d15b21f", "ScKit-e9f90a2ffb481306"), tag));
                    // Reached only for local id 58. Every id past the test for 58 has already
                    // returned or thrown deeper in the chain, so this line never runs for them.
                    return new ViewSimpleActionCardBinding(component, views);
                } else if (!StringDecoder.decode("ScKit-8336eeb93e09f66676142325f67321835ccc7ab145eaf97b1aee1c5e86cdd9fc", "ScKit-e9f90a2ffb481306").equals(tag))
                    throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-8a18f83771525e16967040fb6e83455d089748d4c2407a8e0cf96b1b342858e9ec8b4b183d1a60cfde10b6456892bc22526371dfd551cb941a45d2924610de7e", "ScKit-e9f90a2ffb481306"), tag));
                // Reached only for local id 57, after the else-if paired with the test for 57 has
                // accepted the first root's tag.
                return new ViewProgressButtonBinding(component, views);
            } else if (!StringDecoder.decode("ScKit-fa5bda7572d6c219e5b11b336e94351fc8f4b98b68d384ed052897394da83548", "ScKit-e9f90a2ffb481306").equals(tag))
                throw new IllegalArgumentException(MessageFormatter.format(StringDecoder.decode("ScKit-8a18f83771525e16967040fb6e83455d88813a8fb47fda1c13427b0b5cd9864b69ca6905f7da670840f26f335c76002f22bfc8950f1a5363863320ff33ce62c7", "ScKit-e9f90a2ffb481306"), tag));
            else return new ViewOtherSourceCardBinding(component, views);
        } else {
            // A null tag on the first root ends here with a RuntimeException whose message is
            // decoded by StringDecoder. This overload never returns a binding for an untagged
            // root.
            throw new RuntimeException(StringDecoder.decode("ScKit-1cf5a7a9d1725577b8c8f9c0123a553d66208fbc3f759f663bba5a4d77c11606", "ScKit-e9f90a2ffb481306"));
        }
    }
}
