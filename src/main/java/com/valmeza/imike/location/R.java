package com.valmeza.imike.location;

public final class R
{
	public static final class drawable
	{
		public static final int location_marker = 0x7f0200ec;
		public static final int yixiangsu = 0x7f0201ff;
	}

	public static final class id
	{
		public static final int map = 0x7f0d0163;
	}
	
	public static final class layout
	{
		public static final int empty = 0x7f030040;
		public static final int fragment_map = 0x7f030045;
	}
	
	public static final class string
	{
		public static final int app_name = 0x7f060027;
	}
	
}
