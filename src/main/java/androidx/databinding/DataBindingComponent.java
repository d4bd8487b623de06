package androidx.databinding;

/**
 * The app's binding component: the binding adapters that need an instance. The app's layouts use only static
 * adapters, so it declares none (the data-binding plugin writes this interface in a Gradle build).
 */
public interface DataBindingComponent {
}
