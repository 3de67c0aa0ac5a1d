package androidx.databinding;

/** The mapper that DataBindingUtil loads: the app's layouts and those of its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cydarex.apks.DataBinderMapperImpl());
    }
}
