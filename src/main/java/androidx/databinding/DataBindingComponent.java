package androidx.databinding;

/**
 * What the data-binding compiler generates for an app whose layouts name no instance binding
 * adapters: an empty component interface. The app's generated binding classes
 * (com.app.pogo91.databinding, com.app.pogo91.DataBinderMapperImpl) take it as a parameter.
 */
public interface DataBindingComponent {
}
