/*
 * Formats and rounds decimals. The DecimalFormat methods return fixed two-place strings, the
 * BigDecimal methods return rounded Doubles, and getStrDecimalTwo parses a string and then calls
 * double2Decimal.
 */
package cinema.cn.vcfilm.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtil
{
	// 浮点型保留两位小数点
	public static String float2TwoDecimal(float scale)
	{
		// The pattern keeps two fraction digits and at least one integer digit, so 0.5f gives
		// "0.50" and 3.14159f gives "3.14".
		DecimalFormat fnum = new DecimalFormat("##0.00");
		String dd = fnum.format(scale);
		return dd;
	}

	// 浮点型保留两位小数点
	public static String double2TwoDecimal(double scale)
	{
		DecimalFormat fnum = new DecimalFormat("##0.00");
		String dd = fnum.format(scale);
		return dd;
	}

	public static Double float2Double(float f)
	{
		Double d = 0.0;
		try
		{
			// Going through the float's shortest decimal string turns 0.1f into 0.1 rather than
			// the widened 0.10000000149011612.
			BigDecimal bd = new BigDecimal(String.valueOf(f));
			d = bd.doubleValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return d;
	}

	public static Double double2Decimal(double f)
	{
		double f1 = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return f1;
	}

	public static Double double2DecimalOne(double f)
	{
		double f1 = new BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		return f1;
	}

	public static String getStrDecimalTwo(String sPrice)
	{
		String s = "";
		if (StringUtil.isEmpty(sPrice))
		{
			s = "";
		}
		else
		{
			double sPriceD = 0;
			try
			{
				sPriceD = Double.valueOf(sPrice);
				sPriceD = MathUtil.double2Decimal(sPriceD);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The result is not padded, so "9.5" stays "9.5"; an unparseable input leaves 0 and
			// yields "0.0".
			s = "" + sPriceD;
		}
		return s;
	}
}
