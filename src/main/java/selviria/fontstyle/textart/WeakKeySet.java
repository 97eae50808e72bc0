/*
 * A set held as WeakHashMap keys, so members drop out once they are otherwise unreachable. The
 * stored 0 is only a placeholder value.
 */
package selviria.fontstyle.textart;

import java.util.Iterator;
import java.util.WeakHashMap;

public class WeakKeySet<T> implements Iterable<T>
{
  private final WeakHashMap<T, Integer> keys = new WeakHashMap<>();

  public void add(T key)
  {
    this.keys.put(key, 0);
  }

  public void remove(T key)
  {
    this.keys.remove(key);
  }

  @Override
  public Iterator<T> iterator()
  {
    return this.keys.keySet().iterator();
  }
}
