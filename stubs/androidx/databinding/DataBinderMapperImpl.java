/*
 * Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data-binding
 * compiler generates: it starts from the app module's mapper, whose dependencies bring in the
 * libraries' mappers.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.elvalia.makeup.beauty.camera.DataBinderMapperImpl");
    }
}
