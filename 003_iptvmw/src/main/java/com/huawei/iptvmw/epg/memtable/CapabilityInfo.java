/*
 * Holds two string arrays, decode capabilities and network capabilities, and compares them as
 * unordered collections so an instance can serve as a hash map key. hashCode sums element hashes
 * and equals compares sorted copies, so both ignore element order and agree with each other.
 * MemTableManager builds one key per database row and one per lookup.
 */
package com.huawei.iptvmw.epg.memtable;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Used as the key of HashMap to check if stb or net has decode or stream protocal.
 *
 */
class CapabilityInfo implements Serializable
{
	private static final long serialVersionUID = 532768845899674231L;

	private String[] decodeCapability;

	private String[] netCapability;

	protected CapabilityInfo(String[] decodeC, String[] netC)
	{
		this.decodeCapability = decodeC;
		this.netCapability = netC;
	}

	/**
	 * Summing element hashes makes the result independent of order: ["A","B"] and ["B","A"] give
	 * the same hash, as equals requires. A null array adds nothing, and overflow just wraps.
	 */
	@Override
	public int hashCode()
	{

		int hashcode = 0;
		if (null == this.netCapability)
		{
			hashcode += 0;
		}
		else
		{
			for (int i = 0; i < this.netCapability.length; i++)
			{
				hashcode += this.netCapability[i].hashCode();
			}
		}

		if (null == this.decodeCapability)
		{
			hashcode += 0;
		}
		else
		{
			for (int i = 0; i < this.decodeCapability.length; i++)
			{
				hashcode += this.decodeCapability[i].hashCode();
			}
		}

		return hashcode;
	}

	@Override
	public boolean equals(Object obj)
	{

		if (obj == null)
		{
			return false;
		}
		else if (this == obj)
			return true;
		else
		{
			if (getClass() != obj.getClass())
				return false;

			CapabilityInfo capability = (CapabilityInfo) obj;

			if (this.netCapability == null)
			{
				if (capability.netCapability != null)
					return false;
			}
			else if (capability.netCapability == null)
				return false;
			else
			{
				// compare ignoring order
				String[] tmpnc = new String[this.netCapability.length];
				// Copies are sorted instead of the fields, so the stored arrays keep their order;
				// sorting is what makes ["IP","Cable"] equal ["Cable","IP"]. Duplicates still
				// count: ["A","A"] does not equal ["A"].
				String[] tmpnc2 = new String[capability.netCapability.length];

				System.arraycopy(this.netCapability, 0, tmpnc, 0,
						this.netCapability.length);
				System.arraycopy(capability.netCapability, 0, tmpnc2, 0,
						capability.netCapability.length);

				Arrays.sort(tmpnc);
				Arrays.sort(tmpnc2);

				if (!Arrays.equals(tmpnc, tmpnc2))
					return false;

			}

			// Same rules for the decode array: null equals only null, otherwise sorted copies must
			// match element for element.
			if (this.decodeCapability == null)
			{
				if (capability.decodeCapability != null)
					return false;
			}
			else if (capability.decodeCapability == null)
				return false;
			else
			{
				String[] tmpdc = new String[this.decodeCapability.length];
				String[] tmpdc2 = new String[capability.decodeCapability.length];

				System.arraycopy(this.decodeCapability, 0, tmpdc, 0,
						this.decodeCapability.length);
				System.arraycopy(capability.decodeCapability, 0, tmpdc2, 0,
						capability.decodeCapability.length);

				Arrays.sort(tmpdc);
				Arrays.sort(tmpdc2);

				if (!Arrays.equals(tmpdc, tmpdc2))
					return false;

			}

			return true;

		}

	}

	protected String[] getDecodeCapability()
	{
		return decodeCapability;
	}

	protected void setDecodeCapability(String[] decodeCapability)
	{
		this.decodeCapability = decodeCapability;
	}

	protected String[] getNetCapability()
	{
		return netCapability;
	}

	protected void setNetCapability(String[] netCapability)
	{
		this.netCapability = netCapability;
	}
}
