/*
 * Holds fixed arrays of attribute resource ids, grouped by theme, layout, view, layout parameters,
 * fonts and padding. Each array is public, static and final, so every reader shares the same
 * instance, though its elements can still be changed. The order of the elements is part of each
 * array's meaning for any code that indexes into it.
 */
package info.torlenia.app;

public final class StyleableIds
{
	public final static int[] attrsTheme = new int[]
			{
			16843003,
			16843004,
			16843006,
			16843009,
			16843051,
			16843313,
			2130771978,
			2130771979
			};

	public final static int[] attrsLayout = new int[]
			{
			2130771980,
			2130771981,
			2130771982
			};

	public final static int[] attrsView = new int[]
			{
			16842930,
			16843049,
			2130771972,
			2130771973,
			2130771974,
			2130771975,
			2130771976,
			2130771977
			};

	public final static int[] attrsLayoutParams = new int[]
			{
			2130771983,
			2130771984,
			2130771985,
			2130771986,
			2130771987,
			2130771988,
			2130771989,
			2130771990,
			2130771991,
			2130771992,
			2130771993,
			2130771994,
			2130771995,
			2130771996
			};

	/**
	 * Each of the three font arrays wraps a single generated R.attr id rather than a literal
	 * number.
	 */
	public final static int[] attrsButtonFont = new int[]
			{
			R.attr.buttonFont
			};

	public final static int[] attrsSwitchFont = new int[]
			{
			R.attr.switchFont
			};

	public final static int[] attrsTextViewFont = new int[]
			{
			R.attr.textViewFont
			};

	public final static int[] attrsPadding = new int[]
			{
			2130772000,
			2130772001,
			2130772002,
			2130772003,
			2130772004
			};
}
