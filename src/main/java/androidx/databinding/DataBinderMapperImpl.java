package androidx.databinding;

/**
 * The app's data-binding mapper that {@link DataBindingUtil} loads: it merges the app module's mapper, which
 * collects the library modules' mappers (the data-binding plugin writes this class in a Gradle build).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nj.baijiayun.DataBinderMapperImpl());
    }
}
