// Stand-in for AE2's API (stubs/).
package appeng.api.stacks;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyCounter implements Iterable<KeyCounter.Entry> {
    private final Map<AEKey, Long> amounts = new LinkedHashMap<>();

    public void add(AEKey key, long amount) {
        amounts.merge(key, amount, Long::sum);
    }

    public long get(AEKey key) {
        return amounts.getOrDefault(key, 0L);
    }

    public boolean isEmpty() {
        return amounts.isEmpty();
    }

    @Override
    public Iterator<Entry> iterator() {
        return amounts.entrySet().stream().map(e -> new Entry(e.getKey(), e.getValue())).iterator();
    }

    public record Entry(AEKey getKey, long getLongValue) {
    }
}
