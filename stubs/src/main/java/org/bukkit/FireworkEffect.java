// Stand-in for the Bukkit API's FireworkEffect.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR
	}

	private final boolean flicker, trail;
	private final List<Type> types;
	private final List<Color> colors;

	private FireworkEffect(Builder b) {
		flicker = b.flicker;
		trail = b.trail;
		types = b.types;
		colors = b.colors;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private boolean flicker, trail;
		private final List<Type> types = new ArrayList<>();
		private final List<Color> colors = new ArrayList<>();

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder with(Type type) {
			// Keeps every type added, where Bukkit keeps only the last one.
			types.add(type);
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(this);
		}
	}
}
