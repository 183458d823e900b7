/*
 * Keeps Record objects in insertion order and renders them as newline-terminated lines.
 */
package me.QuaroLio.bedwars;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordStore {
	
	private List<Record> list=new ArrayList<Record>();
	public void add(Record r){
		list.add(r);
	}
	
	public String toString(){
		Iterator<Record> it=list.iterator();
		StringBuffer out=new StringBuffer("");
		while(it.hasNext()){
			out.append(it.next().toString());
			out.append('\n');
		}
		return out.toString();
	}
	
	public void store(){
		
	}
	public List getList()
	{
		// Returns the live list, so changes made through it change the store.
		return list;
	}

}
