/*
 * Collects message keys with their values and sends them as one grouped block: the first entry
 * goes through Messages.info, success or error according to the chosen color, and each later entry
 * follows as a gray tree line.
 */
package me.QuaroLio.bedwars.Language;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Multiline {

	private ArrayList<UnformatedMessage> msgs = new ArrayList<>();

	private MessageColor c;

	public Multiline(MessageColor c) {
		this.c = c;
	}

	public Multiline add(String key, Object... values) {
		msgs.add(new UnformatedMessage(key, values));

		return this;
	}

	public void send(CommandSender p) {

		// At least one add must come before send, because entry 0 is read directly.
		switch (c) {
		case INFO:
			Messages.info(p, msgs.get(0).getKey(), msgs.get(0).getValues());
			break;
		case SUCCESS:
			Messages.success(p, msgs.get(0).getKey(), msgs.get(0).getValues());
			break;
		case ERROR:
			Messages.error(p, msgs.get(0).getKey(), msgs.get(0).getValues());
			break;
		default:
			break;
		}

		// Index 0 was already sent above, so the loop starts at 1; the last entry gets └ and
		// earlier ones ├, e.g. three entries give ├ then └.
		for (int i = 1; i < msgs.size(); i++) {

			String branch = "├";

			if (i + 1 == msgs.size()) {
				branch = "└";
			}

			p.sendMessage(ChatColor.GRAY + branch + " "
					+ Messages.msg(p, msgs.get(i).getKey(), msgs.get(i).getValues()));
		}

	}

	public static enum MessageColor {
		INFO,

		SUCCESS,

		ERROR;
	}

	private class UnformatedMessage {

		private final String key;

		private final Object[] values;

		public UnformatedMessage(String key, Object... values) {
			this.key = key;

			this.values = values;
		}

		public String getKey() {
			return key;
		}

		public Object[] getValues() {
			return values;
		}

	}

}
