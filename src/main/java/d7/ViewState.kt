package d7

/**
 * What the live TV screen shows over the video: nothing, or one of its panels. The ui., state.
 * and model.ViewState names point here; a live section (SectionType) is one as well.
 */
interface ViewState {
    data object None : ViewState
    data object Navigation : ViewState
    data object Details : ViewState
    data object TopFrame : ViewState
    data object ChannelsGrid : ViewState
    data object Epg : ViewState
}
