/*
 * Validates an activation reply by splitting it on '#'. It needs at least three parts, a first
 * part of exactly "OK" and the expected content id among the parts from the third on. Only then
 * does it check the checksum part. Any exception, such as a null response, gives false.
 */
package com.calvanor.activation;

import java.util.Vector;

public final class ResponseValidator
{

  private String resultCode;

  private String token;

  public boolean checkResponse(String response, String contentId)
  {
    // Response Format - resultcode#checksum#contentid#contentid#..#contentid
    try
    {
      Vector oStringV = new Vector();
      int n;
      boolean got = false;
      StringBuffer buf = new StringBuffer();
      for (n = 0; n < response.length(); n++)
      {
        // Two '#' in a row produce an empty field, but a trailing '#' adds no extra empty field.
        if (response.charAt(n) == '#')
        {
          oStringV.addElement(buf.toString());
          buf.setLength(0);
          got = false;
        } else
        {
          buf.append(response.charAt(n));
          got = true;
        }
      }

      if (got)
      {
        oStringV.addElement(buf.toString());
      }

      String oStringArr[] = new String[oStringV.size()];;
      if (oStringV.size() == 0)
        oStringArr = null;
      else
        oStringV.copyInto(oStringArr);

      // An empty response leaves the array null, so this line throws and the catch returns false.
      if (oStringArr.length < 3) return false;
      
      this.resultCode = oStringArr[0];
      boolean found = false;
      
      if (this.resultCode == null || !this.resultCode.equals("OK")) return false;
      
      // Index 1 holds the checksum, so the content id search starts at index 2.
      for (int i = 2; i < oStringArr.length; i++)
      {
        this.token = oStringArr[i];
        if (contentId.equals(this.token))
        {
          found = true;
          break;
        }
      }

      return found ? verifyChecksum(oStringArr[1]) : false;

    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  
  // Five 5-digit fields followed by the expected value of the combined difference
  private static boolean verifyChecksum(String sChkSum)
  {
    try
    {
      // Needs 25 digits for the five fields plus at least one for the expected value. For example,
      // "000100002000005000300000136" has fields 10, 20, 5, 30 and 1, and |20+30+1-10-5| = 36
      // matches the trailing 36.
      if (sChkSum.length()<26) return false;

      int iField1 = Integer.parseInt(sChkSum.substring(0, 5));
      int iField2 = Integer.parseInt(sChkSum.substring(5, 10));
      int iField3 = Integer.parseInt(sChkSum.substring(10, 15));
      int iField4 = Integer.parseInt(sChkSum.substring(15, 20));
      int iField5 = Integer.parseInt(sChkSum.substring(20, 25));
      // Everything after the 25th character is the expected value, so it may have several digits;
      // any non-digit makes parseInt throw and the result false.
      int iChkSum = Integer.parseInt(sChkSum.substring(25, sChkSum.length()));
      
      return ((Math.abs(iField2 + iField4 + iField5 - iField1 - iField3))==iChkSum)?true:false;

    } catch (Exception e)
    {
      return false;
    }
  }
}
