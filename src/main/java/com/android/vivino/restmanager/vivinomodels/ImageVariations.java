/*
 * Holds the URIs of one image in several sizes and crops, for the base, bottle and label versions.
 * Android's Uri class cannot be serialized, so the class takes over Java serialization.
 * writeObject puts exactly fourteen strings into the stream, and readObject reads them back in the
 * same order. Both methods must list the fields in the same sequence. A field added to one method
 * but not the other shifts every value after it.
 */
package com.android.vivino.restmanager.vivinomodels;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ImageVariations implements Serializable {
	public Uri large;
	public Uri medium;
	public Uri small;
	public Uri medium_square;
	public Uri small_square;
	
	// Bottle
	public Uri bottle_large;
	public Uri bottle_medium;
	public Uri bottle_small;
	public Uri bottle_medium_square;
	public Uri bottle_small_square;
	
	// Label
	public Uri label_large;
	public Uri label_medium;
	public Uri label_small_square;
	public Uri label_medium_square;
	
	
	
	/**
	 * android.net.Uri is not Serializable, so each URI is written as a string, with null kept as
	 * null.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException{
		// The five base sizes come first, in the order large, medium, small, medium_square,
		// small_square. Null is written as null so that each field still takes up one slot in the
		// stream.
		if(large != null){
			out.writeObject(large.toString());
		}else{
			out.writeObject(null);
		}
		if(medium != null){
			out.writeObject(medium.toString());
		}else{
			out.writeObject(null);
		}
		if(small != null){
			out.writeObject(small.toString());
		}else{
			out.writeObject(null);
		}
		if(medium_square != null){
			out.writeObject(medium_square.toString());
		}else{
			out.writeObject(null);
		}
		if(small_square != null){
			out.writeObject(small_square.toString());
		}else{
			out.writeObject(null);
		}

		// bottle and label
		out.writeObject(bottle_large != null ? bottle_large.toString() : null);
		out.writeObject(bottle_medium != null ? bottle_medium.toString() : null);
		out.writeObject(bottle_small != null ? bottle_small.toString() : null);
		out.writeObject(bottle_medium_square != null ? bottle_medium_square.toString() : null);
		out.writeObject(bottle_small_square != null ? bottle_small_square.toString() : null);
		out.writeObject(label_large != null ? label_large.toString() : null);
		out.writeObject(label_medium != null ? label_medium.toString() : null);
		out.writeObject(label_small_square != null ? label_small_square.toString() : null);
		out.writeObject(label_medium_square != null ? label_medium_square.toString() : null);
	}
	
	/**
	 * Reads the fourteen strings one after another and gives each one to the field in the same
	 * position. For example, if large was null and medium was set when written, the first read
	 * returns null and large stays null, and the second read is parsed into medium.
	 * defaultReadObject is not called, so nothing else is read from the stream.
	 */
	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException{
		// large
		String url = (String) in.readObject();
		// A null string leaves the field at its default null, which matches the ternaries used for
		// the bottle and label fields below.
		if(url != null){
			large = Uri.parse(url);
		}
		
		// medium
		url = (String) in.readObject();
		if(url != null){
			medium = Uri.parse(url);
		}
		
		// small
		url = (String) in.readObject();
		if(url != null){
			small = Uri.parse(url);
		}
		
		// medium square
		url = (String) in.readObject();
		if(url != null){
			medium_square = Uri.parse(url);
		}
		
		// small square
		url = (String) in.readObject();
		if(url != null){
			small_square = Uri.parse(url);
		}

		// bottle and label
		url = (String) in.readObject();
		bottle_large = url != null ? Uri.parse(url) : null;
		url = (String) in.readObject();
		bottle_medium = url != null ? Uri.parse(url) : null;
		url = (String) in.readObject();
		bottle_small = url != null ? Uri.parse(url) : null;
		url = (String) in.readObject();
		bottle_medium_square = url != null ? Uri.parse(url) : null;
		url = (String) in.readObject();
		bottle_small_square = url != null ? Uri.parse(url) : null;
		url = (String) in.readObject();
		label_large = url != null ? Uri.parse(url) : null;
		url = (String) in.readObject();
		label_medium = url != null ? Uri.parse(url) : null;
		url = (String) in.readObject();
		label_small_square = url != null ? Uri.parse(url) : null;
		url = (String) in.readObject();
		label_medium_square = url != null ? Uri.parse(url) : null;
	}
}
