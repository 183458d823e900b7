/*
 * Holds one player entry of name, game, team and world, parsed from and written back to a
 * tab-separated line.
 */
package me.QuaroLio.bedwars;

public class Record {
	private String name = "", game = "", team = "", world = "";	
	private final String SEP = "\t";

	public Record(String line){
		// The -1 limit keeps trailing empty fields, so "a\tg\t\t" still gives four fields; a line
		// with fewer than four fields throws.
		String fields[] = line.split(SEP, -1);
		name = fields[0];
		game = fields[1];
		team = fields[2];
		world = fields[3];
	}
	public String toString(){
		return name + "\t" + game +"\t" + team + "\t" + world;
	}
	public String save(){
		// Ends with a newline so saved records join one per line.
		return toString() + '\n';
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGame() {
		return game;
	}
	public void setGame(String game) {
		this.game = game;
	}
	public String getTeam() {
		return team;
	}
	public void setTeam(String team) {
		this.team = team;
	}
	public String getWorld() {
		return world;
	}
	public void setWorld(String world) {
		this.world = world;
	}
	
}
