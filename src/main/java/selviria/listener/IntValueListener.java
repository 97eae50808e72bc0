package selviria.listener;

/**
 * Told each time a value is selected.
 */
public interface IntValueListener {
    void onValueSelected(int value);
}
